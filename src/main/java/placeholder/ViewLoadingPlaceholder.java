/*
 * Makes the wrapped view visible as soon as the placeholder is created. hide sets the view to
 * GONE, which also removes it from layout.
 */
package placeholder;

import android.view.View;

public class ViewLoadingPlaceholder {
    public final View view;

    public ViewLoadingPlaceholder(View view) {
        this.view = view;
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
