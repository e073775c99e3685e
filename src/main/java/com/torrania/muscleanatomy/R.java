package com.torrania.muscleanatomy;

public final class R {
    public static final class anim {
        public static final int anim_scale=0x7f040000;
        public static final int slide_down=0x7f040001;
        public static final int slide_drawer_left=0x7f040002;
        public static final int slide_drawer_right=0x7f040003;
        public static final int slide_in_left=0x7f040004;
        public static final int slide_in_right=0x7f040005;
        public static final int slide_out_left=0x7f040006;
        public static final int slide_out_right=0x7f040007;
        public static final int slide_up=0x7f040008;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int alert_icon=0x7f020000;
        public static final int back_btn=0x7f020001;
        public static final int blue_button=0x7f020002;
        public static final int email_icon=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int lancher_icon=0x7f020005;
        public static final int lower_part_img=0x7f020006;
        public static final int menu_icon_header=0x7f020007;
        public static final int middle_part_img=0x7f020008;
        public static final int no_btn=0x7f020009;
        public static final int ok_btn=0x7f02000a;
        public static final int password_icon=0x7f02000b;
        public static final int rounded_button=0x7f02000c;
        public static final int splash_screen=0x7f02000d;
        public static final int text_field=0x7f02000e;
        public static final int upper_part_image=0x7f02000f;
        public static final int user_icon=0x7f020010;
        public static final int yes_btn=0x7f020011;
    }
    public static final class id {
        public static final int BottomLayout=0x7f080021;
        public static final int HeaderLayout=0x7f080000;
        public static final int ListMenuItemtxt=0x7f080062;
        public static final int SlideMenuLayout=0x7f080020;
        public static final int UserDateAdaAss=0x7f080011;
        public static final int UserNameAdaAss=0x7f080010;
        public static final int UserPercentAdaAss=0x7f080014;
        public static final int UserScoreAdaAss=0x7f080012;
        public static final int UserTimeAdaAss=0x7f080013;
        public static final int btnAnimation=0x7f08001b;
        public static final int btnAssessment=0x7f08001d;
        public static final int btnBackHeader=0x7f08005e;
        public static final int btnChangePassword=0x7f08001a;
        public static final int btnDialogNo=0x7f08005d;
        public static final int btnDialogOk1=0x7f080044;
        public static final int btnDialogOkradio=0x7f08005b;
        public static final int btnDialogYes=0x7f08005c;
        public static final int btnFinish=0x7f080008;
        public static final int btnLogin=0x7f080039;
        public static final int btnLogout=0x7f08001e;
        public static final int btnLowerBody=0x7f08000c;
        public static final int btnMiddleBody=0x7f08000b;
        public static final int btnNext=0x7f080009;
        public static final int btnQuiz=0x7f08001c;
        public static final int btnSingUp=0x7f08003a;
        public static final int btnSingupsingup=0x7f080040;
        public static final int btnUpperBody=0x7f08000a;
        public static final int btnmenu=0x7f08005f;
        public static final int edtConfPasswordSingup=0x7f08003f;
        public static final int edtConfirmPassword=0x7f080019;
        public static final int edtEmail=0x7f080017;
        public static final int edtEmailSingup=0x7f08003d;
        public static final int edtName=0x7f080037;
        public static final int edtNameSingup=0x7f08003b;
        public static final int edtNewPassword=0x7f080018;
        public static final int edtPassword=0x7f080038;
        public static final int edtPasswordSingup=0x7f08003e;
        public static final int edtUserNameSingup=0x7f08003c;
        public static final int img=0x7f080041;
        public static final int img_LowerPart=0x7f08001f;
        public static final int img_MiddlePart=0x7f08002e;
        public static final int img_UpperPart=0x7f080034;
        public static final int layColTable=0x7f08000f;
        public static final int linLayUnitSetupTable=0x7f08004d;
        public static final int listView=0x7f080015;
        public static final int listview=0x7f080033;
        public static final int rb1=0x7f080057;
        public static final int rb2=0x7f080058;
        public static final int rb3=0x7f080059;
        public static final int rb4=0x7f08005a;
        public static final int rbAns1=0x7f080004;
        public static final int rbAns1Ada=0x7f080047;
        public static final int rbAns2=0x7f080005;
        public static final int rbAns2Ada=0x7f080048;
        public static final int rbAns3=0x7f080006;
        public static final int rbAns3Ada=0x7f080049;
        public static final int rbAns4=0x7f080007;
        public static final int rbAns4Ada=0x7f08004a;
        public static final int relLay2=0x7f080035;
        public static final int relLayBottom=0x7f080001;
        public static final int relLayMiddle=0x7f08002f;
        public static final int relLayTop=0x7f080016;
        public static final int rg=0x7f080003;
        public static final int rgAda=0x7f080046;
        public static final int rgDailog=0x7f080056;
        public static final int textViewShowTimeHeader=0x7f080061;
        public static final int txtACTIONInfo=0x7f08002d;
        public static final int txtACTIONlayout=0x7f08002b;
        public static final int txtAction=0x7f08002c;
        public static final int txtCorrectAnswerAda=0x7f08004c;
        public static final int txtDateAd=0x7f08004f;
        public static final int txtDialogText=0x7f080043;
        public static final int txtDialogTitle=0x7f080042;
        public static final int txtDialogTitle1=0x7f080053;
        public static final int txtDialogTitle2=0x7f080055;
        public static final int txtHeading=0x7f080031;
        public static final int txtINSERTIONInfo=0x7f080027;
        public static final int txtINSERTIONlayout=0x7f080025;
        public static final int txtInsertion=0x7f080026;
        public static final int txtMiddleHeaderLayout=0x7f080060;
        public static final int txtNERVESUPPLYInfo=0x7f08002a;
        public static final int txtNERVESUPPLYlayout=0x7f080028;
        public static final int txtNerveSupply=0x7f080029;
        public static final int txtNoScore=0x7f08000e;
        public static final int txtORIGINInfo=0x7f080024;
        public static final int txtORIGINlayout=0x7f080022;
        public static final int txtOrigin=0x7f080023;
        public static final int txtPercentAd=0x7f080052;
        public static final int txtQuestion=0x7f080002;
        public static final int txtQuestionAda=0x7f080045;
        public static final int txtResult=0x7f080030;
        public static final int txtScoreAd=0x7f080050;
        public static final int txtTimeAd=0x7f080051;
        public static final int txtTotalTimeSpent=0x7f080032;
        public static final int txtUsernameAd=0x7f08004e;
        public static final int txtUsernameAss=0x7f08000d;
        public static final int txtYourAnswerAda=0x7f08004b;
        public static final int txtlogininfo=0x7f080036;
        public static final int view=0x7f080054;
        public static final int btnForgetPassword=0x7f080063;
    }
    public static final class layout {
        public static final int acitvity_quiz=0x7f030000;
        public static final int activity_anotomy_3d_animation=0x7f030001;
        public static final int activity_assessment=0x7f030002;
        public static final int activity_forgetpassword=0x7f030003;
        public static final int activity_home=0x7f030004;
        public static final int activity_lower_body=0x7f030005;
        public static final int activity_middle_body=0x7f030006;
        public static final int activity_quizresult=0x7f030007;
        public static final int activity_splash=0x7f030008;
        public static final int activity_upper_body=0x7f030009;
        public static final int activity_userlogin=0x7f03000a;
        public static final int activity_userssignup=0x7f03000b;
        public static final int conditionsdailog=0x7f03000c;
        public static final int customlistview=0x7f03000d;
        public static final int customscore=0x7f03000e;
        public static final int dailogradiogroup=0x7f03000f;
        public static final int dialog_alert2=0x7f030010;
        public static final int header_layout=0x7f030011;
        public static final int list_slider_menu=0x7f030012;
    }
    public static final class string {
        public static final int Confpassword_blank=0x7f06000a;
        public static final int action_settings=0x7f060003;
        public static final int alert=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int date_blank=0x7f060007;
        public static final int email_blank=0x7f060006;
        public static final int email_failed=0x7f060008;
        public static final int incorrect_password=0x7f06000e;
        public static final int insert_duplicate=0x7f06000d;
        public static final int insert_success=0x7f06000c;
        public static final int logintext=0x7f060001;
        public static final int lower_btn=0x7f060011;
        public static final int match_password=0x7f06000b;
        public static final int middle_btn=0x7f060010;
        public static final int name_blank=0x7f060005;
        public static final int password_blank=0x7f060009;
        public static final int user_name_blank=0x7f060004;
        public static final int where_you_go=0x7f06000f;
    }
    public static final class style {
        public static final int blinkText=0x7f070001;
        public static final int blinkTextEndTime=0x7f070002;
        public static final int normalText=0x7f070000;
    }
}
