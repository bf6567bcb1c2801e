/*
 * Responds to a saved manager-settings fragment. onSaved pops the fragment's back-stack entry when
 * the context is a ManagerActivity, then refreshes the API client with the application. It then
 * relaunches the activity with a flag that marks the delegate-settings return. The three-argument
 * constructor must be used, because the protected one leaves all three fields null.
 */
package app.manager.settings;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.obrano.wand.common.ui.BaseActivity;
import com.obrano.wand.manager.common.ui.ManagerSettingsFragment;
import com.obrano.wand.manager.home.ui.ManagerActivity;

import app.account.UserSession;

public class ManagerSettingsHandler implements ManagerSettingsFragment.SaveListener{

    private Context context;
    private FragmentManager fragmentManager;
    private Application application;


    protected ManagerSettingsHandler(){

    }

    public ManagerSettingsHandler(Context context, FragmentManager fragmentManager, Application application){

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.application = application;
    }

    @Override
    public void onSaved() {
        if(context instanceof ManagerActivity) {
            fragmentManager.popBackStack();
        }
        UserSession.ApiClient.refresh(application);

        // The bundle carries one true flag under the settings fragment's delegate-settings key,
        // and it is passed to relaunch.
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.obrano.wand.manager.common.ui.ManagerSettingsFragment.MANAGER_DELEGATE_SETTINGS", true);
        ((BaseActivity) context).relaunch(bundle);
    }


}
