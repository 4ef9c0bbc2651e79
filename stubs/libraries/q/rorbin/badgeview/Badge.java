/*
 * Replacement for the badge interface of the q.rorbin badgeview library, which no package registry
 * serves. Only the members that the app calls are here.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    /** Places the badge by its gravity inside the target, moved in by these offsets. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setShowShadow(boolean showShadow);

    /** Draws this badge over the target view from now on. */
    Badge bindTarget(View targetView);
}
