/*
 * Shows the language list under a tinted toolbar and the cached shop logo, and turns a confirmed
 * pick into an app-wide language change. A row click is mapped to its position and handled 200 ms
 * later. If the click moves the selection, a confirm dialog opens that can't be cancelled by
 * tapping outside it. Cancel puts the tick back on the earlier row. Change applies the language
 * locally, sends it to the server, saves it on the cached user and restarts the app. When the
 * server update can't be made, the language code stays in SPCache under CHANGE_LANGUAGE_FAIL_KEY
 * until a later call succeeds.
 */
package com.renrato.gosell.ui.general.setting.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.cache.SPCache;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.general.setting.adapter.LanguageAdapter;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.widget.VerticalSpaceItemDecoration;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class ChangeLanguageFragment extends BaseFragment {

    public static final String TAG = "ChangeLanguageFragment";
    /**
     * SPCache key whose value is the language code of a server update that has not succeeded.
     */
    public static final String CHANGE_LANGUAGE_FAIL_KEY = "changeLanguageFail";

    /**
     * private method
     */
    private void resetApp() {
        // Without an activity no restart happens, even though changeLanguage has already applied
        // and saved the language.
        if (mActivity != null) {
            mActivity.restartAppFromChangeLanguage();
        }
    }

    /**
     * UI control
     */
    @BindView(R.id.fragment_general_more_settings_change_language_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_profile_language_rv)
    RecyclerView mList;
    @BindView(R.id.fragment_profile_language_shop_logo)
    ImageView imgShopLogo;
    /**
     * private data
     */
    private LanguageAdapter mLangAdapter;
    /**
     * Position that was ticked before the latest click. The dialog's Cancel button hands it back
     * to setItemSelected.
     */
    private int currentLanguagePosition;
    private View.OnClickListener listLangItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The position is read now, while v is still a child of the list, and captured for the
            // delayed task.
            final int position = mList.getChildLayoutPosition(v);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // setItemSelected calls notifyDataSetChanged, which rebinds on a later
                        // layout pass. getCurrentSelectedPosition, read right after it, therefore
                        // still returns the row ticked before this click.
                        if (mLangAdapter.setItemSelected(position)) {
                            currentLanguagePosition = mLangAdapter.getCurrentSelectedPosition();
                            showDialog(mLangAdapter.getItemModel(position));
                        }
                    } catch (IllegalStateException e) {
                        //  do nothing
                    }
                }
            }, 200);
        }
    };

    /**
     * static function
     */
    public static ChangeLanguageFragment newInstance() {
        return new ChangeLanguageFragment();
    }

    public static ChangeLanguageFragment showFragment(FragmentManager fm, int placeId) {
        ChangeLanguageFragment fragment = newInstance();
        // commit() is scheduled rather than run at once, so the returned fragment is not yet
        // attached when this returns.
        fm.beginTransaction().replace(placeId, fragment).commit();
        return fragment;
    }


    /**
     * Implement Override function
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_genral_change_language;
    }

    @Override
    protected void initView(View view) {
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfBackPress();
            }
        });

        // Tints the toolbar background with colorPrimaryConfig from BaseFragment. SRC_ATOP paints
        // the color only where the drawable already has pixels.
        toolbar.getBackground().setColorFilter(colorPrimaryConfig, PorterDuff.Mode.SRC_ATOP);

        try {
            // A failure while reading or casting the cached logo is only logged. The logo view is
            // made visible either way.
            AmazonImageModel logoModel = (AmazonImageModel) GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync(
                    "SHOP_LOGO", AmazonImageModel.class);
            updateShopLogo(logoModel);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        imgShopLogo.setVisibility(View.VISIBLE);

        initListLanguage();
    }

    private void updateShopLogo(AmazonImageModel logoModel) {
        // With no cached logo the image view is left unchanged. Otherwise the placeholder shows
        // until Glide has loaded the image.
        if (logoModel != null) {

            Glide.with(GoSellApplication.getInstance())
                    .load(logoModel.getFullUrl(512))
                    .placeholder(R.drawable.place_holder_default_image)
                    .into(imgShopLogo);
        }
    }

    private void initListLanguage() {

        // The adapter reads the languages and the current selection in its constructor, so it
        // reflects the application state at the moment this view is set up.
        mLangAdapter = new LanguageAdapter(listLangItemClick);
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.addItemDecoration(new VerticalSpaceItemDecoration(AppUtils.dpToPixel(14f, getContext()), true));
        mList.setAdapter(mLangAdapter);
    }

    /**
     * Since the dialog can't be cancelled, only its two buttons close it. Each path either
     * restores the previous tick or changes the language.
     */
    private void showDialog(final MobileConfigLanguageModel language) {

        DialogFactory.newInstance(getContext())
                .setTitle(AppUtils.getString(R.string.dialog_title_confirm))
                .setMessage(AppUtils.getString(R.string.dialog_change_language_message, language.getLangName()))
                .setNegativeButton(AppUtils.getString(R.string.dialog_button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Re-selects the saved row. Its code differs from the clicked one,
                                // so setItemSelected redraws the list with the old tick.
                                mLangAdapter.setItemSelected(currentLanguagePosition);

                            }
                        }
                )
                .setPositiveButton(AppUtils.getString(R.string.dialog_button_change),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                changeLanguage(language.getLangCode());
                            }
                        }
                )
                .setCancelable(false)
                .show();
    }

    /**
     * The language is applied and saved locally first, and resetApp comes last. The server call
     * runs on IO threads and is not waited for, so the restart can begin before it finishes.
     */
    private void changeLanguage(final String isoLang) {

        GoSellApplication.getInstance().changeAppLanguage(isoLang);
        updateNewLanguageToServer(getContext(), isoLang);
        //save user new language to local user model
        GoSellUser user = AppUtils.getGoSellUserCache();
        // With no cached user, only the app language changes and no stored user is updated.
        if (user != null) {
            user.setLangKey(isoLang);
            GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        }

        resetApp();
    }

    /**
     * Static, so it works without this fragment. Offline, the code is stored under
     * CHANGE_LANGUAGE_FAIL_KEY and no request is sent. Online, the outcome of the request decides
     * what happens to that key.
     */
    public static void updateNewLanguageToServer(Context context, final String langKey) {
        if (AppUtils.isNetworkAvailable(context)) {
            GoSellApi.getGeneralService().updateUserLang(langKey)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<String>>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // With a Response wrapper, HTTP errors also arrive here. A 500 reply
                            // has isSuccessful false, so the key is neither removed nor set, and
                            // an earlier failure stays recorded.
                            if (response != null && response.isSuccessful()) {
                                SPCache.getInstance().removeString(CHANGE_LANGUAGE_FAIL_KEY);
                                LogUtils.d(TAG + " | changeLanguage(" + langKey + ") | SUCCESS - status: " + response.code());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Overwrites any earlier value, so only the latest unsent language
                            // code is kept.
                            SPCache.getInstance().setString(CHANGE_LANGUAGE_FAIL_KEY, langKey);
                            LogUtils.d(TAG + " | changeLanguage(" + langKey + ") | FAILED - error: " + e.toString() + " | RETRY LATER");
                        }
                    });
        } else {
            SPCache.getInstance().setString(CHANGE_LANGUAGE_FAIL_KEY, langKey);
        }
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }
}
