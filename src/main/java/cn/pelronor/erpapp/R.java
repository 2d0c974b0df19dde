package cn.pelronor.erpapp;

public final class R {
  private R() {}

  public static final class mipmap {
    private mipmap() {}

    public static int icon15495_3x = 2131623950;

    public static int icon18968_3x = 2131623953;

    public static int icon25759_3x = 2131623968;

    public static int icon82642_3x = 2131624004;

    public static int icon91568_3x = 2131624005;

    public static int icon103109_3x = 2131623945;

    public static int icon104865_3x = 2131623946;

    public static int icon113997_3x = 2131623947;

    public static int icon125848_3x = 2131623948;

    public static int icon148194_3x = 2131623949;

    public static int icon188184_3x = 2131623952;

    public static int icon197997_3x = 2131623954;

    public static int icon202236_3x = 2131623955;

    public static int icon205268_3x = 2131623956;

    public static int icon218442_3x = 2131623957;

    public static int icon224013_3x = 2131623958;

    public static int icon224076_3x = 2131623959;

    public static int icon233778_3x = 2131623960;

    public static int icon233900_3x = 2131623961;

    public static int icon237701_3x = 2131623962;

    public static int icon245015_3x = 2131623964;

    public static int icon242805_3x = 2131623963;

    public static int icon249107_3x = 2131623965;

    public static int icon269086_3x = 2131623969;

    public static int icon270331_3x = 2131623970;

    public static int icon271454_3x = 2131623971;

    public static int icon273479_3x = 2131623972;

    public static int icon276954_3x = 2131623973;

    public static int icon283493_3x = 2131623974;

    public static int icon289231_3x = 2131623975;

    public static int icon292376_3x = 2131623976;

    public static int icon255952_3x = 2131623966;

    public static int icon256363_3x = 2131623967;

    public static int icon297032_3x = 2131623977;

    public static int icon306077_3x = 2131623978;

    public static int icon308021_3x = 2131623979;

    public static int icon312259_3x = 2131623980;

    public static int icon312364_3x = 2131623981;

    public static int icon315235_3x = 2131623982;

    public static int icon321948_3x = 2131623984;

    public static int icon319561_3x = 2131623983;

    public static int icon324860_3x = 2131623985;

    public static int icon325872_3x = 2131623986;

    public static int icon330945_3x = 2131623987;

    public static int icon334778_3x = 2131623988;

    public static int icon334997_3x = 2131623989;

    public static int icon335214_3x = 2131623990;

    public static int icon336772_3x = 2131623991;

    public static int icon337657_3x = 2131623992;

    public static int icon340592_3x = 2131623993;

    public static int icon340798_3x = 2131623994;

    public static int icon346114_3x = 2131623995;

    public static int icon351714_3x = 2131623996;

    public static int icon351830_3x = 2131623997;

    public static int icon352995_3x = 2131623998;

    public static int icon355359_3x = 2131623999;

    public static int icon371051_3x = 2131624000;

    public static int icon372601_3x = 2131624001;

    public static int icon376257_3x = 2131624002;

    public static int icon402526_3x = 2131624003;

    public static int icon181370_3x = 2131623951;

    public static int iconcommon_3x = 2131624006;
  }

  public static final class string {
    private string() {}

    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131755040;

    public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131755041;

    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131755042;

    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131755043;

    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131755044;

    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131755045;

    public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131755046;

    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131755047;

    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131755048;

    public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131755049;

    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131755050;

    public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131755051;

    public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131755052;

    public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131755053;

    public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131755054;

    public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131755055;

    public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131755056;

    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131755057;

    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131755058;

    public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131755059;

    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131755060;

    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131755061;

    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131755062;

    public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131755063;

    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131755064;

    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131755065;

    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131755066;

    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131755067;

    public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131755068;

    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131755069;

    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131755070;

    public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131755071;

    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131755072;

    public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131755073;

    public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131755074;

    public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131755075;

    public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131755076;

    public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131755077;

    public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131755078;

    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131755079;

    public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131755080;

    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131755081;

    public static int app_name = 2131755084;

    public static int dcloud_permission_read_phone_state_message = 2131755391;
  }

  public static final class drawable {
    private drawable() {}

    public static int icon = 2131230991;

    public static int push = 2131231038;

    public static int push_small = 2131231039;

    public static int splash = 2131231061;

    public static int splash_for_android11 = 2131231062;
  }

  public static final class style {
    private style() {}

    public static int DCloudActivityTheme = 2131820711;

    public static int DCloudActivityWithSPlashTheme = 2131820712;

    public static int DCloudSplashTheme = 2131820713;

    public static int DCloudTranslucentTheme = 2131820716;
  }
}
