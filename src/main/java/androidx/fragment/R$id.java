/*
 * Holds named static integer identifiers in a class that is never instantiated.
 */
package androidx.fragment;

public final class R$id {
    public static int fragment_container_view_tag = 2131427711;

    public static int visible_removing_fragment_view_tag = 2131428240;

    public static int special_effects_controller_view_tag = 2131428101;

    /**
     * Private, so code outside this class cannot create an instance.
     */
    private R$id() {}
}
