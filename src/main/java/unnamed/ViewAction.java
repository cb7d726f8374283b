/*
 * Pairs an integer action type with an action run on a given view.
 */
package unnamed;

import android.view.View;

public interface ViewAction {
    int getActionType();

    void performAction(View view);
}
