/*
 * Turns a view click into a call on its Listener and passes along the source id fixed at
 * construction, so one listener can serve many views.
 */
package android.databinding.generated.callback;

/**
 * A click listener that hands the click to its binding together with the sourceId the binding
 * gave it, so one binding method can serve every clickable view.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    /**
     * Both fields are final, so an adapter's target and id never change once built.
     */
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
