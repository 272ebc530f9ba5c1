/*
 * Maps each of two tool items to the title, description and image resources of its details popup.
 * Every constant fixes its tool item and three resource ids at construction, and the getters
 * return them as stored.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.provider;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem;

/**
 * Constellation details popup provider
 */
public enum ConstellationUIDetailsProvider {

    TIKKIE(ToolItem.TIKKIE_APP,
            R.string.constellation_title_tikkiePopup,
            R.string.constellation_content_tikkiePopup,
            com.calrinor.nl.mobile.payments.R.drawable.mutationdetail_view_tikkiepopup),
    GRIP(ToolItem.GRIP_APP,
            R.string.constellation_title_gripPopup,
            R.string.constellation_content_gripPopup,
            com.calrinor.nl.mobile.payments.R.drawable.accountdetail_view_grippopup);

    private final ToolItem toolItem;
    private final int detailsTitle;
    private final int detailsImage;
    private final int detailsDescription;

    /**
     * Parameters run title, description, image, matching the string, string, drawable order the
     * constants pass. The fields are declared in another order, so new constants must follow this
     * signature, not the field list.
     */
    ConstellationUIDetailsProvider(ToolItem toolItem, int detailsTitle, int detailsDescription, int detailsImage) {
        this.toolItem = toolItem;
        this.detailsTitle = detailsTitle;
        this.detailsImage = detailsImage;
        this.detailsDescription = detailsDescription;
    }

    public int getDetailsTitle() {
        return detailsTitle;
    }

    public int getDetailsImage() {
        return detailsImage;
    }

    public int getDetailsDescription() {
        return detailsDescription;
    }

    public ToolItem getToolItem() {
        return toolItem;
    }
}
