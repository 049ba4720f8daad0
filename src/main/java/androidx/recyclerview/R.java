package androidx.recyclerview;

/**
 * Referencia estática a los recursos incluidos. Enlaza entre el código JAVA y los
 * elementos definidos en XML.
 */
public final class R {
    private R() {}

    /**
     * Lista todos los atributos (attr) asociados al tema que pueden ser accedidos
     * con la sintaxis "R.attr.&lt;atributo&gt;".
     */
    public static final class attr {
        public static int fastScrollEnabled = 2130969016;
        public static int fastScrollHorizontalThumbDrawable = 2130969017;
        public static int fastScrollHorizontalTrackDrawable = 2130969018;
        public static int fastScrollVerticalThumbDrawable = 2130969019;
        public static int fastScrollVerticalTrackDrawable = 2130969020;
        public static int layoutManager = 2130969171;
        public static int recyclerViewStyle = 2130969466;
        public static int reverseLayout = 2130969474;
        public static int spanCount = 2130969545;
        public static int stackFromEnd = 2130969556;

        private attr() {}
    }

    /**
     * Lista todas las dimensiones (dimen) disponibles que pueden ser accedidas
     * con la sintaxis "R.dimen.&lt;recurso&gt;".
     */
    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165368;
        public static int fastscroll_margin = 2131165369;
        public static int fastscroll_minimum_range = 2131165370;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165378;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165379;
        public static int item_touch_helper_swipe_escape_velocity = 2131165380;

        private dimen() {}
    }

    /**
     * Lista todas las vistas (identificadores de layouts) disponibles que pueden ser accedidas
     * con la sintaxis "R.id.&lt;id&gt;".
     */
    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131362102;

        private id() {}
    }

    /**
     * Lista todos los estilos (styleable) disponibles que pueden ser accedidos
     * con la sintaxis "R.styleable.&lt;estilo&gt;".
     */
    public static final class styleable {
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969016, 2130969017, 2130969018,
                2130969019, 2130969020, 2130969171, 2130969474, 2130969545, 2130969556};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }
}
