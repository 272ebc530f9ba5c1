package util.paging;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.IntegerListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds lists of amounts in steps of 50.
 */
public final class PageBuilder {

    /**
     * Builds the steps up to the original amount, with the effective amount inserted.
     *
     * @param amounts original and effective amount.
     * @return the steps and the position of the effective amount.
     */
    public static IntegerListResult buildPages(AmountBundle amounts) {
        return buildBoundedPages(amounts, true);
    }

    /**
     * Builds the steps up to the original amount.
     *
     * @param amounts original amount.
     * @return the steps and the position of the matching step.
     */
    public static IntegerListResult buildAllPages(AmountBundle amounts) {
        return buildFullPages(amounts, false);
    }

    private static IntegerListResult buildBoundedPages(AmountBundle amounts, boolean introduceEffective) {
        IntegerListResult result = new IntegerListResult();
        int original = (int) amounts.getOriginal().toDouble();
        int limit = (int) amounts.getEffective().toDouble();
        return createPageList(introduceEffective, original, limit);
    }

    private static IntegerListResult buildFullPages(AmountBundle amounts, boolean introduceEffective) {
        IntegerListResult result = new IntegerListResult();
        int original = (int) amounts.getOriginal().toDouble();
        int limit = (int) amounts.getOriginal().toDouble();
        return createPageList(introduceEffective, original, limit);
    }

    private static IntegerListResult createPageList(boolean introduceEffective, int original, int limit) {
        IntegerListResult result = new IntegerListResult();
        if(!introduceEffective){
            limit = (int) (Math.ceil(limit / 50) * 50.0);
        }
        List<Integer> pages = new ArrayList<>(50);
        for (int value = 0; value < original; value += 50) {
            pages.add(value);
        }
        pages.add(original);

        int position = 0;

        for (int i = 0; i < pages.size(); i++) {
            int current = pages.get(i);
            if (current > limit && introduceEffective) {
                pages.add(i, limit);
                position = i;
                break;
            } else if (current == limit) {
                position = i;
                break;
            }
        }
        result.setValues(pages);
        result.setCount(position);
        return result;
    }
}
