/*
 * Receives an incoming link and forwards it to SplashScreenActivity, then closes itself. A path
 * containing "checkout/quick" sends only its last path segment as the "BUY_LINK_QUICK_CHECKOUT"
 * extra. Any other link first stores a partner referral code from its "ref" query parameters in
 * the shared cache, then sends the whole URI string as "REDIRECTED_URL".
 */
package com.renrato.gosell.ui.modules.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrato.gosell.shared.model.PartnerRefCodeModel;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

public class DeeplinkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String urlPath = data.getPath();
        // The match can occur anywhere in the path, so "/shop/checkout/quick/abc" also takes this
        // branch.
        if (urlPath.contains("checkout/quick")) {
            String buyLink = "";
            // For "/checkout/quick/abc" the split gives ["", "checkout", "quick", "abc"], so
            // buyLink is "abc". String.split drops trailing empty strings, so
            // "/checkout/quick/abc/" also gives "abc".
            String[] listPath = urlPath.split("/");
            // The check avoids reading index -1 when split returns an empty array.
            if (listPath.length > 0) {
                buyLink = listPath[listPath.length - 1];
            }

            Intent intent = new Intent(DeeplinkActivity.this, SplashScreenActivity.class);
            intent.putExtra("BUY_LINK_QUICK_CHECKOUT", buyLink);
            startActivity(intent);
            // Finishing means Back from the splash screen does not return to this screen.
            finish();
        } else {
            // The referral code is written to the cache before the splash screen is started.
            handleRefCode(data);
            Intent intent = new Intent(DeeplinkActivity.this, SplashScreenActivity.class);
            intent.putExtra("REDIRECTED_URL", data.toString());
            startActivity(intent);
            finish();
        }
    }


    /**
     * Walks the "ref" values from last to first and stores only the first non-empty one it finds,
     * so the last non-empty value in the URL wins. For "?ref=&ref=A&ref=B" it stores B, and for
     * "?ref=A&ref=" it stores A. The model goes under "PARTNER_REF_CODE" with the current time in
     * milliseconds, replacing whatever was stored under that key. If every value is empty, nothing
     * is written.
     */
    private void handleRefCode(Uri deeplinkUrl) {
        List<String> listRefCode = deeplinkUrl.getQueryParameters("ref");
        if (listRefCode != null && listRefCode.size() > 0) {
            for (int i = listRefCode.size() - 1; i >= 0; i--) {
                String value = listRefCode.get(i);
                if (!StringUtils.isEmpty(value)) {
                    PartnerRefCodeModel partnerRefCodeModel = new PartnerRefCodeModel();
                    partnerRefCodeModel.refCode = listRefCode.get(i);
                    partnerRefCodeModel.addedTimeInMillis = Calendar.getInstance().getTimeInMillis();
                    GoSellCacheHelper.getGoSellCache().putObjectToSharePreference("PARTNER_REF_CODE", partnerRefCodeModel);
                    return;
                }
            }
        }
    }
}
