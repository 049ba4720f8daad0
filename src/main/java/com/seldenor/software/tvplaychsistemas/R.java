package com.seldenor.software.tvplaychsistemas;

/**
 * Referencia estática a los recursos incluidos. Enlaza entre el código JAVA y los
 * elementos definidos en XML.
 */
public final class R {
    private R() {}

    /**
     * Lista todas las booleanas (bool) disponibles que pueden ser accedidas
     * con la sintaxis "R.bool.&lt;identificador&gt;".
     */
    public static final class bool {
        public static int use_tv_focus_ring = 2131034118;

        private bool() {}
    }

    /**
     * Lista todos los colores (color) disponibles que pueden ser accedidos
     * con la sintaxis "R.color.&lt;color&gt;".
     */
    public static final class color {
        public static int arsat_blue = 2131099677;
        public static int black = 2131099682;
        public static int colorFocusRing = 2131099695;
        public static int ic_launcher_background = 2131099752;
        public static int pastel_blue = 2131100276;
        public static int red = 2131100285;
        public static int white = 2131100300;

        private color() {}
    }

    /**
     * Lista todas las dimensiones (dimen) disponibles que pueden ser accedidas
     * con la sintaxis "R.dimen.&lt;recurso&gt;".
     */
    public static final class dimen {
        public static int canal_card_margin = 2131165266;
        public static int canal_card_radius = 2131165267;
        public static int canal_logo_size = 2131165268;
        public static int canal_min_height = 2131165269;
        public static int canal_text_size = 2131165270;
        public static int login_logo_h = 2131165381;
        public static int login_logo_w = 2131165382;
        public static int login_max_width = 2131165383;
        public static int splash_container_max_w = 2131165925;
        public static int splash_logo_h = 2131165926;
        public static int splash_logo_w = 2131165927;

        private dimen() {}
    }

    /**
     * Lista los elementos de tipo drawable disponibles que pueden ser accedidos
     * con la sintaxis "R.drawable.&lt;imagen&gt;".
     */
    public static final class drawable {
        public static int background_gradient = 2131230842;
        public static int baseline_dark_mode_24 = 2131230843;
        public static int bg_bottom_rounded = 2131230844;
        public static int bg_categoria_focused = 2131230845;
        public static int bg_circle_blue = 2131230846;
        public static int bg_circle_blue_selector = 2131230847;
        public static int bg_circle_button = 2131230848;
        public static int bg_circle_button_red = 2131230849;
        public static int bg_circle_highlight_blue = 2131230850;
        public static int bg_circle_highlight_red = 2131230851;
        public static int bg_circle_red = 2131230852;
        public static int bg_circle_red_selector = 2131230853;
        public static int bg_dialog_rounded = 2131230854;
        public static int bg_edittext_rounded = 2131230855;
        public static int bg_focus_highlight = 2131230856;
        public static int bg_home_dark = 2131230857;
        public static int bg_home_light = 2131230858;
        public static int bg_hover_icon = 2131230859;
        public static int bg_selected_icon = 2131230860;
        public static int canaleshd = 2131230869;
        public static int cardview_gradient_background = 2131230870;
        public static int cine = 2131230871;
        public static int deportes = 2131230872;
        public static int eventosstreaming = 2131230878;
        public static int fondo_redondeado = 2131230958;
        public static int home = 2131230959;
        public static int ic_canaleshd = 2131230961;
        public static int ic_cinee = 2131230962;
        public static int ic_darkmode = 2131230965;
        public static int ic_delete = 2131230966;
        public static int ic_deportes = 2131230967;
        public static int ic_edit = 2131230968;
        public static int ic_home = 2131230969;
        public static int ic_infantiles = 2131230970;
        public static int ic_launcher_background = 2131230972;
        public static int ic_launcher_foreground = 2131230973;
        public static int ic_lighmode = 2131230974;
        public static int ic_logout = 2131230975;
        public static int ic_musica = 2131230983;
        public static int ic_nacionales = 2131230984;
        public static int ic_noticias = 2131230985;
        public static int ic_novedades = 2131230986;
        public static int ic_radio = 2131230987;
        public static int ic_religion = 2131230988;
        public static int ic_seriespeliculas = 2131230990;
        public static int ic_streamings = 2131230991;
        public static int ic_user1 = 2131230992;
        public static int ic_user2 = 2131230993;
        public static int icon_hover_bg = 2131230994;
        public static int icon_hover_selector = 2131230995;
        public static int icon_profile_selector = 2131230996;
        public static int infantiles = 2131230997;
        public static int item_profile_highlight = 2131230998;
        public static int item_profile_selector = 2131230999;
        public static int logoarsat = 2131231000;
        public static int logoarsatchico = 2131231001;
        public static int logotvplaych = 2131231002;
        public static int logotvplaychchico = 2131231003;
        public static int musica = 2131231062;
        public static int nacionales = 2131231063;
        public static int noticias = 2131231065;
        public static int novedades = 2131231078;
        public static int profile_change_selector = 2131231079;
        public static int radio = 2131231080;
        public static int religion = 2131231081;
        public static int ring_focus = 2131231082;
        public static int rounded_input = 2131231083;
        public static int rounded_slight = 2131231084;
        public static int selector_categoria_item = 2131231085;
        public static int seriespeliculas = 2131231086;
        public static int tile_focus_bg = 2131231088;
        public static int tvbanner = 2131231091;

        private drawable() {}
    }

    /**
     * Lista todas las vistas (identificadores de layouts) que tienen un id asignado, disponibles
     * para acceder con la sintaxis "R.id.&lt;id&gt;".
     */
    public static final class id {
        public static int botonera_perfiles = 2131361886;
        public static int botonloginingreso = 2131361887;
        public static int btnAddProfile = 2131361893;
        public static int btnAgregarPerfil = 2131361894;
        public static int btnCancelar = 2131361895;
        public static int btnDeleteProfile = 2131361896;
        public static int btnEditProfile = 2131361897;
        public static int btnLogout = 2131361898;
        public static int btnOk = 2131361899;
        public static int button = 2131361900;
        public static int campologinpass = 2131361904;
        public static int campologinusuario = 2131361905;
        public static int camponumeroedit = 2131361906;
        public static int centerBox = 2131361911;
        public static int contenedor_epg_canal = 2131361933;
        public static int contenedorcredenciales = 2131361934;
        public static int contenedorzocaloinferior = 2131361935;
        public static int dialogProfileContainer = 2131361960;
        public static int dialogTitle = 2131361961;
        public static int editProfileName = 2131361983;
        public static int fabManageProfiles = 2131362044;
        public static int fabToggleTheme = 2131362045;
        public static int fullscreenGradient = 2131362065;
        public static int homeRootLayout = 2131362080;
        public static int iconOption1 = 2131362084;
        public static int iconOption2 = 2131362085;
        public static int iconoCategoria = 2131362087;
        public static int imageView = 2131362092;
        public static int imagencanal = 2131362093;
        public static int layoutSeleccionPerfil = 2131362107;
        public static int nombreCategoria = 2131362190;
        public static int panelnumero = 2131362205;
        public static int panelnumerohome = 2131362206;
        public static int playerView = 2131362218;
        public static int poweredBy = 2131362222;
        public static int profileChangeText = 2131362224;
        public static int profileIcon = 2131362225;
        public static int profileName = 2131362226;
        public static int profileSelectorContainer = 2131362227;
        public static int recyclerViewCanales = 2131362233;
        public static int recyclerViewCategorias = 2131362234;
        public static int recyclerViewProfiles = 2131362235;
        public static int recycler_zocalo = 2131362236;
        public static int separatorLine = 2131362281;
        public static int textCategoriaActual = 2131362339;
        public static int textView = 2131362345;
        public static int textView2 = 2131362346;
        public static int textViewTitle = 2131362347;
        public static int textingresandologin = 2131362351;
        public static int texto_nombre_canal = 2131362358;
        public static int textonombrecanaltile = 2131362359;
        public static int textonumeronombrecanal = 2131362360;
        public static int tileCard = 2131362362;
        public static int tituloSeleccionPerfil = 2131362367;
        public static int video_view = 2131362387;
        public static int zoneProfile = 2131362406;

        private id() {}
    }

    /**
     * Lista todos los layouts disponibles que pueden ser accedidos con la sintaxis
     * "R.layout.&lt;layout&gt;".
     */
    public static final class layout {
        public static int activity_home = 2131558428;
        public static int activity_main = 2131558429;
        public static int activity_player = 2131558430;
        public static int activity_seleccion_perfil = 2131558431;
        public static int dialog_edit_profile = 2131558448;
        public static int dialog_profiles = 2131558449;
        public static int item_categoria = 2131558461;
        public static int item_profile = 2131558462;
        public static int item_zocalo = 2131558463;
        public static int profiles_list = 2131558530;
        public static int tile_item = 2131558535;

        private layout() {}
    }

    /**
     * Lista todos los mipmaps disponibles que pueden ser accedidos con la sintaxis
     * "R.mipmap.&lt;mipmap&gt;"
     */
    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_mipmaphdpi = 2131689474;
        public static int ic_launcher_mipmapmdpi = 2131689475;
        public static int ic_launcher_mipmapxhdpi = 2131689476;
        public static int ic_launcher_mipmapxxhdpi = 2131689477;
        public static int ic_launcher_mipmapxxxhdpi = 2131689478;
        public static int ic_launcher_round = 2131689479;

        private mipmap() {}
    }

    /**
     * Lista todas las cadenas de texto (text) disponibles que pueden ser accedidos
     * con la sintaxis "R.string.&lt;texto&gt;".
     */
    public static final class string {
        public static int app_name = 2131820572;
        public static int cambiar_perfil_subrayado = 2131820580;

        private string() {}
    }

    /**
     * Lista todos los estilos (tema) disponibles que pueden ser accedidos
     * con la sintaxis "R.style.&lt;estilo&gt;".
     */
    public static final class style {
        public static int Base_Theme_TVPlayArsat = 2131886194;
        public static int Base_Theme_TVPlaySeldenor = 2131886195;
        public static int Theme_TVPlaySeldenor = 2131886729;

        private style() {}
    }

    /**
     * Lista todas las estructuras (xml) disponibles que pueden ser accedidos con la sintaxis
     * "R.xml.&lt;xml&gt;".
     */
    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;

        private xml() {}
    }
}
