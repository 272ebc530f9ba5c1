/*
 * Lists the user profiles supplied by the presenter. When one is tapped, it stores that profile in
 * the shared flow model and restarts the entry activity with the model packed as arguments. The
 * presenter is created in onCreate and must exist before onViewCreated reads its state and
 * accounts. The adapter is filled once and reused if the view is rebuilt on the same instance.
 */
package util.ideal2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealEntryActivity;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealTransactionsProvider;
import com.appdynamics.eumagent.runtime.c_2;

import java.util.List;

import util.adapter4.ProfileOverviewAdapter;
import util.idealbase.IdealFlowFragment;
import util.idealflow.AccountSelector;
import util.inject.ViewId;

public class SelectProfileFragment extends IdealFlowFragment implements AdapterView.OnItemClickListener {

  @ViewId(R.id.profiles_overview_list)
  public ListView listView;

  private ProfileOverviewAdapter adapter;
  private AccountSelector presenter;


  public static SelectProfileFragment newInstance(Bundle args) {
    SelectProfileFragment fragment = new SelectProfileFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is created only when this instance has none, so later onCreate calls on the
    // same object keep the existing one.
    if(presenter == null) {
      presenter = new IdealTransactionsProvider();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reusing an existing adapter means the profile list is not reloaded from the presenter when
    // only the view is recreated.
    if(adapter == null) {
      adapter = new ProfileOverviewAdapter(presenter.getState());
      List<UserProfile> profiles = presenter.getAccounts();
      adapter.setItems2(profiles);
    }

    listView.setAdapter(adapter);
    c_2.a((AdapterView)listView, (AdapterView.OnItemClickListener) this);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    UserProfile profile = adapter.getItem(position);
    selectProfile(profile);
  }

  private void selectProfile(UserProfile profile) {
    // The profile has to be written to flowModel before createArguments parcels the model;
    // otherwise the entry activity would receive the previous profile.
    flowModel.userProfile = profile;

    Intent intent = IdealEntryActivity.getStartIntent(getActivity(), createArguments(flowModel));
    presenter.addAccount(profile);
    // CLEAR_TOP removes the activities stacked above an existing entry activity and returns to it,
    // rather than adding another copy on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ideal_select_profile_fragment;
  }
}
