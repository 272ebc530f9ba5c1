package com.microblink.library;

public final class R {
    private R() {}

    public static final class attr {
        public static final int animateRotation = 2130968637;
        public static final int animationDuration = 2130968640;
        public static final int aspectMode = 2130968651;
        public static final int initialOrientation = 2130969303;
        public static final int rotatable = 2130969673;
        private attr() {}
    }

    public static final class color {
        public static final int element_border_mandatory = 2131099925;
        public static final int formDetect_frame = 2131099969;
        public static final int greenlight = 2131100293;
        public static final int helpButtonBackgroundDisabled = 2131100297;
        public static final int helpButtonBackgroundNormal = 2131100298;
        public static final int helpButtonBackgroundPressed = 2131100299;
        public static final int help_background_blink_ocr = 2131100300;
        public static final int mbButtonBackgroundDisabled = 2131100369;
        public static final int mbButtonBackgroundNormal = 2131100370;
        public static final int mbButtonBackgroundPressed = 2131100371;
        public static final int mbButtonBorder = 2131100372;
        public static final int mbButtonForeground = 2131100373;
        public static final int ocr_line_background = 2131100473;
        public static final int ocr_line_help_background = 2131100474;
        public static final int overlay_background_blink_ocr = 2131100475;
        public static final int result_background_blink_ocr = 2131100510;
        public static final int statusBackground = 2131100520;
        public static final int text_black_blink_ocr = 2131100532;
        public static final int text_color_dark_gray = 2131100533;
        public static final int text_gray_blink_ocr = 2131100534;
        public static final int text_white_blink_ocr = 2131100535;
        public static final int textback = 2131100536;
        public static final int transparent = 2131100542;
        public static final int default_frame = 2131099880;
        public static final int max_quality_ocr_color = 2131100368;
        public static final int med_quality_ocr_color = 2131100374;
        public static final int min_quality_ocr_color = 2131100375;
        public static final int mrz_point_color = 2131100388;
        public static final int recognized_frame = 2131100509;
        public static final int statusForeground = 2131100521;
        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin_blink_ocr = 2131165266;
        public static final int activity_vertical_margin_blink_ocr = 2131165267;
        public static final int bottom_bar_button_height = 2131165269;
        public static final int bottom_bar_height = 2131165270;
        public static final int diameter_btn_delete_random_scan = 2131165378;
        public static final int margin_bottom_BlinkOCRActivity_buttons = 2131165466;
        public static final int margin_button_bottom_bar = 2131165467;
        public static final int margin_random_scan_list = 2131165468;
        public static final int margin_random_scan_list_element = 2131165469;
        public static final int margin_scan_message_horizontal = 2131165470;
        public static final int margin_scan_message_vertical = 2131165471;
        public static final int radius_bg_random_scan_element = 2131165719;
        public static final int result_horizontal_margin_blink_ocr = 2131165720;
        public static final int result_vertical_margin_blink_ocr = 2131165721;
        public static final int text_size_blink_ocr = 2131165750;
        public static final int text_size_random_scan_button = 2131165751;
        public static final int text_size_random_scan_element = 2131165752;
        public static final int text_size_random_scan_message = 2131165753;
        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_random_scan_btn = 2131231458;
        public static final int btn_random_scan_clear = 2131231473;
        public static final int camera_denied = 2131231478;
        public static final int exit_blink_ocr = 2131232207;
        public static final int help_blink_ocr = 2131232267;
        public static final int icon_clear_black_18dp = 2131232283;
        public static final int icon_exit_blink_ocr = 2131232288;
        public static final int icon_exit_selected_blink_ocr = 2131232289;
        public static final int icon_flashlight_blink_ocr = 2131232290;
        public static final int icon_flashlight_selected_blink_ocr = 2131232291;
        public static final int icon_help_blink_ocr = 2131232292;
        public static final int icon_help_selected_blink_ocr = 2131232293;
        public static final int icon_ok_big_blink_ocr = 2131232294;
        public static final int icon_ok_big_selected_blink_ocr = 2131232295;
        public static final int icon_skip_blink_ocr = 2131232296;
        public static final int icon_skip_selected_blink_ocr = 2131232297;
        public static final int logo = 2131232429;
        public static final int microblink_button = 2131232462;
        public static final int ocr_line_close = 2131232699;
        public static final int ocr_line_help = 2131232700;
        public static final int ok_big_blink_ocr = 2131232701;
        public static final int scan_corner_ll_blink_ocr = 2131232941;
        public static final int scan_corner_lr_blink_ocr = 2131232942;
        public static final int scan_corner_ul_blink_ocr = 2131232943;
        public static final int scan_corner_ur_blink_ocr = 2131232944;
        public static final int skip_blink_ocr = 2131233009;
        public static final int bg_random_scan_element = 2131231459;
        public static final int bg_random_scan_element_mandatory = 2131231460;
        public static final int dot = 2131232171;
        public static final int flashlight_blink_ocr = 2131232216;
        public static final int flashlight_inverse_blink_ocr = 2131232217;
        public static final int lightoff = 2131232414;
        public static final int lighton = 2131232415;
        public static final int rounded_border = 2131232936;
        private drawable() {}
    }

    public static final class id {
        public static final int bottomBoundary = 2131362156;
        public static final int bottom_bar = 2131362160;
        public static final int btnAccept = 2131362179;
        public static final int btnExit = 2131362180;
        public static final int btnSkip = 2131362184;
        public static final int camera_ask_main = 2131362291;
        public static final int default_photopay_viewfinder = 2131363140;
        public static final int fill = 2131363517;
        public static final int fit = 2131363546;
        public static final int imageView1 = 2131363994;
        public static final int imgLL = 2131364000;
        public static final int imgLR = 2131364001;
        public static final int imgUL = 2131364002;
        public static final int imgUR = 2131364003;
        public static final int inversePortrait = 2131364130;
        public static final int label_btn_skip = 2131364408;
        public static final int landscapeLeft = 2131364421;
        public static final int landscapeRight = 2131364422;
        public static final int layResult = 2131364431;
        public static final int laySkip = 2131364432;
        public static final int portrait = 2131365334;
        public static final int rec_view = 2131365461;
        public static final int recognizer_view = 2131365463;
        public static final int roi_overlay = 2131365543;
        public static final int roi_overlay_view = 2131365544;
        public static final int roi_window = 2131365545;
        public static final int scanOcr = 2131365647;
        public static final int status_msg_display = 2131366082;
        public static final int textView1 = 2131366243;
        public static final int tvValue = 2131366369;
        public static final int txtMessage = 2131366384;
        public static final int txtResult = 2131366385;
        public static final int txtTitle = 2131366386;
        public static final int viewfinder = 2131366529;
        public static final int viewfinder_bottom_space_holder = 2131366530;
        public static final int viewfinder_horizontal_container = 2131366531;
        public static final int viewfinder_left_space_holder = 2131366532;
        public static final int viewfinder_right_space_holder = 2131366533;
        public static final int viewfinder_top_space_holder = 2131366534;
        public static final int viewpager = 2131366535;
        public static final int bottom_bar_continue = 2131362161;
        public static final int bottom_bar_overwrite_confirm = 2131362162;
        public static final int bottom_space_holder = 2131362173;
        public static final int btnFlash = 2131362181;
        public static final int btnHelp = 2131362182;
        public static final int btnOcrLineHelpClose = 2131362183;
        public static final int camera_ask_permission_button = 2131362292;
        public static final int clear_element_button = 2131362416;
        public static final int continue_button = 2131362736;
        public static final int defaultBackButton = 2131363132;
        public static final int defaultHelpButton = 2131363133;
        public static final int defaultStatusTextView = 2131363134;
        public static final int defaultTorchButton = 2131363135;
        public static final int horizontal_container = 2131363798;
        public static final int indicator = 2131364052;
        public static final int left_button = 2131364441;
        public static final int left_space_holder = 2131364442;
        public static final int ocr_line_back_button = 2131364999;
        public static final int ocr_line_help_button = 2131365000;
        public static final int ocr_line_help_holder = 2131365001;
        public static final int ocr_line_moveable_help = 2131365002;
        public static final int ocr_line_torch_button = 2131365003;
        public static final int ocr_line_viewfinder = 2131365004;
        public static final int overlayContainer = 2131365060;
        public static final int random_scan_root = 2131365458;
        public static final int right_button = 2131365537;
        public static final int right_space_holder = 2131365540;
        public static final int scan_elements_container = 2131365660;
        public static final int scan_message_holder = 2131365664;
        public static final int scan_message_left_space_holder = 2131365665;
        public static final int scan_message_right_space_holder = 2131365666;
        public static final int segment_scan_root = 2131365839;
        public static final int top_space_holder = 2131366322;
        public static final int tvLabel = 2131366368;
        public static final int tv_bottom_bar_message = 2131366370;
        private id() {}
    }

    public static final class layout {
        public static final int activity_blink_ocr = 2131558458;
        public static final int blink_ocr_result = 2131558503;
        public static final int camera_permission_overlay = 2131558504;
        public static final int camera_splash = 2131558505;
        public static final int ocr_help_bar = 2131559194;
        public static final int ocr_line_viewfinder = 2131559195;
        public static final int overlay_blink_ocr = 2131559209;
        public static final int overlay_blink_ocr_below_roi = 2131559210;
        public static final int overlay_random_scan_below_roi = 2131559212;
        public static final int page_element_blink_ocr = 2131559213;
        public static final int viewfinder_blink_ocr = 2131559526;
        public static final int activity_random_scan = 2131558460;
        public static final int default_barcode_camera_overlay = 2131558680;
        public static final int default_mb_viewfinder = 2131558681;
        public static final int list_element_random_scan = 2131559009;
        public static final int overlay_random_scan = 2131559211;
        public static final int roi_overlay = 2131559312;
        private layout() {}
    }

    public static final class string {
        public static final int FullRecognition = 2131951635;
        public static final int InvalidLicense = 2131951636;
        public static final int NoRecognition = 2131951638;
        public static final int NoRecognizers = 2131951639;
        public static final int PartialDetected = 2131951643;
        public static final int PartialRecognition = 2131951644;
        public static final int Processing = 2131951648;
        public static final int ResultList = 2131951649;
        public static final int loading = 2131954631;
        public static final int mbCameraPermissionRequired = 2131954819;
        public static final int mbConfirm = 2131954820;
        public static final int mbContinue = 2131954821;
        public static final int mbEnableCamera = 2131954822;
        public static final int mbOcrLineHelpMessage = 2131954830;
        public static final int mbSkip = 2131954831;
        public static final int AlignOcrLine = 2131951618;
        public static final int AutofocusFail = 2131951619;
        public static final int CustomUIForbidden = 2131951625;
        public static final int FeatureUnsuportedAndroidVersion = 2131951632;
        public static final int FeatureUnsuportedAutofocus = 2131951633;
        public static final int FeatureUnsuportedDevice = 2131951634;
        public static final int PPCancel = 2131951641;
        public static final int PPUse = 2131951642;
        public static final int mbCameraNotAllowed = 2131954817;
        public static final int mbCameraNotReady = 2131954818;
        public static final int mbEnablePermissionHelp = 2131954823;
        public static final int mbErrorInitializing = 2131954824;
        public static final int mbHelp = 2131954825;
        public static final int mbHome = 2131954826;
        public static final int mbLightOff = 2131954827;
        public static final int mbLightOn = 2131954828;
        public static final int mbOK = 2131954829;
        public static final int mbWarningTitle = 2131954832;
        public static final int random_scan_message_default = 2131956437;
        public static final int random_scan_overwrite_confirm_message = 2131956438;
        public static final int Align = 2131951616;
        public static final int AlignBarcode = 2131951617;
        public static final int CameraAtAngle = 2131951620;
        public static final int CameraTooHigh = 2131951621;
        public static final int CameraTooNear = 2131951622;
        public static final int Copied = 2131951623;
        public static final int Copy = 2131951624;
        private string() {}
    }

    public static final class style {
        public static final int BottomBarButton = 2132017422;
        public static final int BottomBarButton_Large = 2132017423;
        public static final int RandomScanText = 2132017488;
        private style() {}
    }

    public static final class styleable {
        public static final int[] BaseCameraView = { R.attr.aspectMode, R.attr.initialOrientation };
        public static final int BaseCameraView_aspectMode = 0;
        public static final int BaseCameraView_initialOrientation = 1;
        public static final int[] CameraViewGroup = { R.attr.animateRotation, R.attr.animationDuration };
        public static final int CameraViewGroup_animateRotation = 0;
        public static final int CameraViewGroup_animationDuration = 1;
        public static final int[] CameraViewGroup_LayoutParams = { R.attr.rotatable };
        public static final int CameraViewGroup_LayoutParams_rotatable = 0;
        private styleable() {}
    }
}
