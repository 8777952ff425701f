package app.purchase;

public final class ReviewCompleteListener implements x4.a_2 {

    public final t7.l_2 callback;

    public ReviewCompleteListener(t7.l_2 callback) {
        this.callback = callback;
    }

    /**
     * Reports TRUE whenever the flow task completes; it is not inspected, and a null callback is
     * skipped.
     */
    @Override
    public final void a(playtasks.PlayTask it) {
        t7.l_2 callback = this.callback;
        q4.z_2.h(it, "it");
        if (callback != null) {
            callback.g(Boolean.TRUE);
        }
    }

}
