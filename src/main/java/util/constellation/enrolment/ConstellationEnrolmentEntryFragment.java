/*
 * Works out the enrolment metadata and hands it to the secondary login flow. The metadata comes
 * from saved state first, then from the decoded argument, and only if both are null is the
 * argument URI decoded through UriDecoder. A decode failure with code 601 redirects to the saldo
 * launcher through the entry activity's finish intent. Any other failure leaves the metadata null,
 * and secondary login still starts, after which the hosting activity finishes.
 */
package util.constellation.enrolment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity.ConstellationEnrolmentEntryActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData;
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData.LabelSource.ResourceLabel;
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType;
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import util.enrollment.SigningMetadata;
import util.uri.UriDecoder;
import util.uri.impl.UriDecoderImpl;

public class ConstellationEnrolmentEntryFragment extends BaseFragment {

    private static final String EXTRA_URI_DATA = "EXTRA_URI_DATA";
    private static final String EXTRA_DECODED_DATA = "EXTRA_DECODED_DATA";
    private static final String SAVED_ENROLMENT_DATA = "SAVED_ENROLMENT_DATA";
    private SigningMetadata enrolmentData;
    /**
     * Created in onCreate only when still null, so a decoder assigned earlier is kept.
     */
    private UriDecoder uriDecoder;

    public static ConstellationEnrolmentEntryFragment newInstance(Bundle extras, Uri uri, SigningMetadata decoded) {
        ConstellationEnrolmentEntryFragment fragment = new ConstellationEnrolmentEntryFragment();
        fragment.setArguments(buildArguments(extras, uri, decoded));
        return fragment;
    }

    /**
     * A null bundle is replaced by a new one; otherwise the caller's bundle gains both entries in
     * place, and null values are stored as well.
     */
    private static Bundle buildArguments(Bundle extras, Uri uri, SigningMetadata decoded) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putParcelable(EXTRA_URI_DATA, uri);
        extras.putParcelable(EXTRA_DECODED_DATA, decoded);
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (uriDecoder == null) {
            uriDecoder = new UriDecoderImpl();
        }

        // Saved state takes priority over the arguments; a null restored value falls through to
        // URI decoding.
        if (savedInstanceState != null) {
            enrolmentData = savedInstanceState.getParcelable(SAVED_ENROLMENT_DATA);
        } else {
            enrolmentData = getArguments().getParcelable(EXTRA_DECODED_DATA);
        }

        if (enrolmentData == null) {

            try {
                // A null URI is passed to the decoder unchanged.
                Uri uri = getArguments().getParcelable(EXTRA_URI_DATA);
                enrolmentData = uriDecoder.decode(uri);

            } catch (com.eldevex.framework.error.exception.ServerDataException exception) {
                enrolmentData = null;
                // Only code 601 redirects; the early return keeps secondary login from starting in
                // that case.
                if (exception.code == 601) {
                    openSaldoLauncher();
                    return;
                }
            }
        }
        // Runs on every path except the saldo redirect, even with null metadata.
        startSecondaryLogin(enrolmentData);
    }

    /**
     * fromUri may be null here after a failed decode other than code 601; it is passed into the
     * login data unchanged.
     */
    private void startSecondaryLogin(SigningMetadata fromUri) {
        SecondaryLoginEntryData secondaryLoginData =
                new SecondaryLoginEntryData(null, null,
                        new ResourceLabel(R.string.loginReason_grip_title),
                        new ResourceLabel(R.string.loginReason_grip_subtitle),
                        com.calrinor.nl.mobile.payments.R.drawable.core_icon_grip,
                        SecondaryLoginFlowType.GRIP,
                        fromUri);
        startActivity(SecondaryLoginEntryActivity.getStartIntent(requireContext(), secondaryLoginData));
        // The hosting activity finishes right after the login screen starts, so back navigation
        // does not return to this entry screen.
        requireActivity().finish();
    }

    /**
     * Open Saldo Tab
     */
    private void openSaldoLauncher() {
        // The saldo intent is wrapped in the entry activity's finish intent rather than started
        // directly, and unlike startSecondaryLogin this does not finish the activity.
        Intent saldoLauncherIntentClearTask = SaldoLauncherActivity.getStartIntentClearTask(getActivity(), null);
        startActivity(ConstellationEnrolmentEntryActivity.getFinishIntent(getActivity(), saldoLauncherIntentClearTask));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inappsigning_entry_fragment;
    }

}
