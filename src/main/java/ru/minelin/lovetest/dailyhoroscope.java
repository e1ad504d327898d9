package ru.minelin.lovetest;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds the chosen sign, the load state of the horoscope feed and the text split into display
 * lines.
 */
public class dailyhoroscope extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _state = "";
    public boolean _isbigtext = false;
    public int _sign = 0;
    public anywheresoftware.b4a.objects.collections.List _strings = null;
    public String _filename = "";
    public String _state_no_sign = "";
    public String _state_no_load = "";
    public String _state_load = "";
    public ru.minelin.lovetest.loadhoroscope _rss = null;
    public ru.minelin.lovetest.main _main = null;
    public ru.minelin.lovetest.starter _starter = null;
    public ru.minelin.lovetest.httputils2service _httputils2service = null;
    public String  _checkload() throws Exception{
 //BA.debugLineNum = 155;BA.debugLine="Private Sub CheckLoad";
 //BA.debugLineNum = 157;BA.debugLine="If rss.isLoad  Then state=state_load";
if (_rss._isload ){
_state = _state_load;};
 //BA.debugLineNum = 158;BA.debugLine="End Sub";
return "";
}
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 4;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 5;BA.debugLine="Dim state As String";
_state = "";
 //BA.debugLineNum = 6;BA.debugLine="Dim isBigText As Boolean";
_isbigtext = false;
 //BA.debugLineNum = 7;BA.debugLine="Dim sign As Int";
_sign = 0;
 //BA.debugLineNum = 8;BA.debugLine="Dim Strings As List";
_strings = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 9;BA.debugLine="Dim fileName As String";
_filename = "fileforsign";
 //BA.debugLineNum = 10;BA.debugLine="Dim state_no_sign As String";
_state_no_sign = "NO_SIGN";
 //BA.debugLineNum = 11;BA.debugLine="Dim state_no_load As String";
_state_no_load = "NO_LOAD";
 //BA.debugLineNum = 12;BA.debugLine="Dim state_load As String";
_state_load = "LOAD";
 //BA.debugLineNum = 13;BA.debugLine="Dim rss As loadhoroscope";
_rss = new ru.minelin.lovetest.loadhoroscope();
 //BA.debugLineNum = 14;BA.debugLine="End Sub";
return "";
}
/**
 * Checks the load first, then returns an empty string unless the feed is loaded and sign is 0 to
 * 11, so -1 never indexes the result array.
 */
public String  _gethoroscope() throws Exception{
String _res = "";
 //BA.debugLineNum = 117;BA.debugLine="Sub GetHoroscope As String";
 //BA.debugLineNum = 118;BA.debugLine="Dim res As String";
_res = "";
_checkload();
 //BA.debugLineNum = 120;BA.debugLine="If state = state_load And sign <=11 Then";
if ((_state).equals(_state_load) && _sign>=0 && _sign<=11) { 
 //BA.debugLineNum = 121;BA.debugLine="res = rss.result(sign).Trim";
_res = _rss._result[_sign].trim();
 };
 //BA.debugLineNum = 123;BA.debugLine="Return res";
if (true) return _res;
 //BA.debugLineNum = 124;BA.debugLine="End Sub";
return "";
}
/**
 * Splits the horoscope into lines of at most max characters, breaking at the last space in each
 * chunk.
 */
public anywheresoftware.b4a.objects.collections.List  _gethoroscopebystrings(double _k) throws Exception{
String _text = "";
int _max = 0;
int _offset = 0;
int _start = 0;
String _token = "";
int _tmpindex = 0;
 //BA.debugLineNum = 126;BA.debugLine="Sub GetHoroscopeByStrings(k As Double) As List";
 //BA.debugLineNum = 127;BA.debugLine="If isLogs Then Log(\"Get horoscope for \" & sign)";
if (_main._islogs) { 
anywheresoftware.b4a.keywords.Common.LogImpl("87995393","Get horoscope for "+BA.NumberToString(_sign),anywheresoftware.b4a.keywords.Common.Colors.Blue);};
 //BA.debugLineNum = 129;BA.debugLine="Dim text = GetHoroscope As String";
_text = _gethoroscope();
 //BA.debugLineNum = 133;BA.debugLine="Strings.Clear";
_strings.Clear();
 //BA.debugLineNum = 134;BA.debugLine="If text.Equals(\"\") Then Return Strings";
if ((_text).equals("")) { 
// The same list object is returned every time, so callers see it cleared and refilled on the next
// call.
if (true) return _strings;};
 //BA.debugLineNum = 138;BA.debugLine="Private Const maxlen As Int = 386 '435*0.30 442";
 //BA.debugLineNum = 139;BA.debugLine="Private max As Int = (maxlen / (61*k))'69 - dont'mo";
_max = (int) ((386/(double)(61*_k)));
 //BA.debugLineNum = 141;BA.debugLine="Dim offset = 0,start As Int";
_offset = (int) (0);
_start = 0;
 //BA.debugLineNum = 142;BA.debugLine="Dim token As String";
_token = "";
 //BA.debugLineNum = 144;BA.debugLine="Do While offset < text.Length()";
while (_offset<_text.length()) { 
 //BA.debugLineNum = 145;BA.debugLine="start = offset + max";
_start = (int) (_offset+_max);
 //BA.debugLineNum = 147;BA.debugLine="If (start > text.Length() ) Then start = text.Len";
if ((_start>_text.length())) { 
_start = _text.length();};
 //BA.debugLineNum = 149;BA.debugLine="token = text.SubString2(offset , start )";
_token = _text.substring(_offset,_start);
 //BA.debugLineNum = 152;BA.debugLine="Dim tmpindex = token.LastIndexOf(\" \")";
_tmpindex = _token.lastIndexOf(" ");
 //BA.debugLineNum = 153;BA.debugLine="If(tmpindex <> -1)Then";
if (((_tmpindex!=-1))) { 
 //BA.debugLineNum = 154;BA.debugLine="token = token.SubString2(0,tmpindex)";
_token = _token.substring((int) (0),_tmpindex);
 //BA.debugLineNum = 155;BA.debugLine="start=offset+tmpindex+1";
_start = (int) (_offset+_tmpindex+1);
 };
 //BA.debugLineNum = 158;BA.debugLine="Strings.Add(token)";
_strings.Add((Object)(_token));
 //BA.debugLineNum = 159;BA.debugLine="offset = start";
_offset = _start;
 }
// isBigText marks a text longer than 9 lines.
;
 //BA.debugLineNum = 164;BA.debugLine="isBigText = IIf(Strings.Size > 9,True,False)";
_isbigtext = _strings.getSize()>9;
 //BA.debugLineNum = 165;BA.debugLine="Return Strings";
if (true) return _strings;
 //BA.debugLineNum = 166;BA.debugLine="End Sub";
return null;
}
/**
 * rss and Strings must be initialized before setSign, because setSign reads rss and may start
 * loading it.
 */
public String  _initialize(anywheresoftware.b4a.BA _vba, boolean _isen) throws Exception{
innerInitialize(_vba);
 //BA.debugLineNum = 17;BA.debugLine="Sub Initialize";
 //BA.debugLineNum = 19;BA.debugLine="rss.Initialize()";
_rss._initialize(ba,_isen);
 //BA.debugLineNum = 22;BA.debugLine="Strings.Initialize";
_strings.Initialize();
 //BA.debugLineNum = 24;BA.debugLine="setSign(loadSign)";
_setsign(_loadsign());
 //BA.debugLineNum = 26;BA.debugLine="End Sub";
return "";
}
public String  _loadrss() throws Exception{
 //BA.debugLineNum = 98;BA.debugLine="Private Sub LoadRss";
 //BA.debugLineNum = 99;BA.debugLine="rss.load()";
_rss._load();
 //BA.debugLineNum = 100;BA.debugLine="End Sub";
return "";
}
/**
 * Returns -1 when the file is missing, unreadable or not numeric; otherwise the first line as a
 * number, truncated to int.
 */
public int  _loadsign() throws Exception{
File.TextReaderWrapper _in = null;
int _result = 0;
 //BA.debugLineNum = 40;BA.debugLine="Public Sub LoadSign As Int";
 //BA.debugLineNum = 41;BA.debugLine="Dim  in As TextReader, result As Int";
_in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_result = 0;
 //BA.debugLineNum = 43;BA.debugLine="If Not(File.Exists(File.DirInternal ,fileName)) Th";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename))) { 
 //BA.debugLineNum = 44;BA.debugLine="Return -1 'if file dont exists - return -1";
if (true) return (int) (-1);
 };
 //BA.debugLineNum = 47;BA.debugLine="Try";
try { //BA.debugLineNum = 48;BA.debugLine="in.Initialize(File.OpenInput(File.DirInternal, f";
_in.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename).getObject());
 //BA.debugLineNum = 49;BA.debugLine="result = in.ReadLine";
_result = (int) (Double.parseDouble(_in.ReadLine()));
 //BA.debugLineNum = 50;BA.debugLine="in.Close";
_in.Close();
 } 
       catch (Exception e11) {
			ba.setLastException(e11);_result = -1;//BA.debugLineNum = 52;BA.debugLine="result = -1";
if (_in.IsInitialized()) _in.Close();
 //BA.debugLineNum = 53;BA.debugLine="LogColor(LastException,Colors.Red)";
anywheresoftware.b4a.keywords.Common.LogImpl("87733257",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 //BA.debugLineNum = 56;BA.debugLine="Return result";
if (true) return _result;
 //BA.debugLineNum = 57;BA.debugLine="End Sub";
return 0;
}
/**
 * Overwrites the sign file, since append is False, then applies the sign. On any error the file is
 * deleted and the sign reset to -1, so a partly written file is not read back later.
 */
public String  _savesign(int _signv) throws Exception{
File.TextWriterWrapper _out = null;
 //BA.debugLineNum = 65;BA.debugLine="Public Sub SaveSign ( signv As Int)";
 //BA.debugLineNum = 66;BA.debugLine="Dim out As TextWriter";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 68;BA.debugLine="Try";
try { //BA.debugLineNum = 69;BA.debugLine="out. Initialize (File. OpenOutput (File.DirIntern";
_out.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,anywheresoftware.b4a.keywords.Common.False).getObject());
 //BA.debugLineNum = 70;BA.debugLine="out.WriteLine(signv)";
_out.WriteLine(BA.NumberToString(_signv));
 //BA.debugLineNum = 71;BA.debugLine="out.Close";
_out.Close();
 //BA.debugLineNum = 72;BA.debugLine="setSign(signv)";
_setsign(_signv);
 //BA.debugLineNum = 74;BA.debugLine="Catch";
} 
       catch (Exception e11) {
			ba.setLastException(e11);//BA.debugLineNum = 75;BA.debugLine="LogColor(LastException,Colors.Red)";
anywheresoftware.b4a.keywords.Common.LogImpl("88060936",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 76;BA.debugLine="File.Delete(File.DirInternal,fileName)";
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
 //BA.debugLineNum = 77;BA.debugLine="setSign(-1)";
_setsign((int) (-1));
 };
 //BA.debugLineNum = 80;BA.debugLine="End Sub";
return "";
}
/**
 * Sets the sign and works out the state. LOAD wins once the feed is loaded; otherwise -1 gives
 * NO_SIGN and any other value gives NO_LOAD and starts a load.
 */
public String  _setsign(int _signv) throws Exception{
 //BA.debugLineNum = 28;BA.debugLine="Public Sub setSign(signv As Int)";
 //BA.debugLineNum = 29;BA.debugLine="If isLogs Then Log(\"Set sign=\" & signv)";
if (_main._islogs) { 
anywheresoftware.b4a.keywords.Common.LogImpl("87798785","Set sign="+BA.NumberToString(_signv),0);};
 //BA.debugLineNum = 30;BA.debugLine="sign = signv";
_sign = _signv;
 //BA.debugLineNum = 32;BA.debugLine="CheckLoad";
_checkload();
 //BA.debugLineNum = 33;BA.debugLine="If (state <>state_load) Then";
if ((_state).equals(_state_load) == false) { 
 //BA.debugLineNum = 34;BA.debugLine="If ( sign = -1) Then state=state_no_sign Else sta";
if ((_sign==-1)) { 
_state = _state_no_sign;}
else {
_state = _state_no_load;
 //BA.debugLineNum = 35;BA.debugLine="loadRss()";
_loadrss();
 };
 };
 //BA.debugLineNum = 37;BA.debugLine="End Sub";
return "";
}
private static HashMap<String, Method> htSubs;
private void innerInitialize(anywheresoftware.b4a.BA ba) throws Exception{
  // The BA instance is created once per object. The method table is shared by all instances and
  // filled by the first one.
  if (this.ba == null) {
      this.ba = new anywheresoftware.b4a.BA(ba,
          this,htSubs,"ru.minelin.lovetest.dailyhoroscope");
      if (htSubs == null) {
          this.ba.loadHtSubs(this.getClass());
          htSubs = this.ba.htSubs;
      }
  }
  // In shell mode class_globals is called by reflection; otherwise it is raised as an event.
  if (BA.isShellModeRuntimeCheck(this.ba)) {
      Method m = this.getClass().getMethod("_class_globals",
          ru.minelin.lovetest.dailyhoroscope.class);
      m.invoke(this, new Object[] {null});
  }
  else
      this.ba.raiseEvent2(null, true, "class_globals", false);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
  BA.senderHolder.set(sender);
  // This class handles no subs by name; it only records the sender.
  return BA.SubDelegator.SubNotFound;
}
}
