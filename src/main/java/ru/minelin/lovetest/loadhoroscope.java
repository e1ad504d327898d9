/*
 * Downloads a horoscope feed from one of two sources, chosen by language at initialize, and fills
 * _result with one description per zodiac sign. _load starts the download, and the HTTP job
 * reports back to _jobdone through callSub. _jobdone writes the text to res.txt in the internal
 * folder and runs the SAX parser on it. The parser then calls _parser_endelement for each closing
 * tag. Each title sets _lastindex, and the description that follows is stored at that index.
 * _isload turns true once the last sign has been stored.
 */
package ru.minelin.lovetest;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class loadhoroscope extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and filled by the first one, so later instances reuse the same sub
     * lookup table.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only once per instance, then runs _class_globals directly in shell
     * mode or through raiseEvent2 otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.minelin.lovetest.loadhoroscope");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", loadhoroscope.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public httpjob _jobrss = null;
public anywheresoftware.b4a.objects.SaxParser _parser = null;
/**
 * Holds twelve descriptions indexed like _signnamesru and _signnamesen, so index 4 is the
 * fourth-from-zero sign in both arrays.
 */
public String[] _result = null;
/**
 * Set false by _load and true only when the entry at index 11 is written.
 */
public boolean _isload = false;
public int _lastindex = 0;
public String _title = "";
public String _descr = "";
public String[] _signnamesru = null;
public String[] _signnamesen = null;
public String _horoscope_ru = "";
public String _horoscope_en = "";
public String[] _sites = null;
public String[] _links = null;
/**
 * Index into both _sites and _links: 0 selects the Russian source and 1 the English one.
 */
public int _sitenumber = 0;
public ru.minelin.lovetest.main _main = null;
public ru.minelin.lovetest.starter _starter = null;
public ru.minelin.lovetest.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_jobrss = new httpjob();
_parser = new anywheresoftware.b4a.objects.SaxParser();
_result = new String[(int) (12)];
java.util.Arrays.fill(_result,"");
_isload = false;
_lastindex = 0;
_title = "";
_descr = "";
_signnamesru = new String[]{"ОВЕН","ТЕЛЕЦ","БЛИЗНЕЦЫ","РАК","ЛЕВ","ДЕВА","ВЕСЫ","СКОРПИОН","СТРЕЛЕЦ","КОЗЕРОГ","ВОДОЛЕЙ","РЫБЫ"};
_signnamesen = new String[]{"Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius","Capricorn","Aquarius","Pisces"};
_horoscope_ru = "horo.hyrax";
_horoscope_en = "horo.findyourfate";
_sites = new String[(int) (2)];
java.util.Arrays.fill(_sites,"");
// This array literal replaces the filled array above, and its order must match _links and the
// switch cases in _parser_endelement.
_sites = new String[]{_horoscope_ru,_horoscope_en};
_links = new String[(int) (2)];
java.util.Arrays.fill(_links,"");
_links = new String[]{"http://www.hyrax.ru/cgi-bin/love_xml.cgi","https://www.findyourfate.com/rss/horoscope-astrology.php"};
_sitenumber = 0;
return "";
}
/**
 * Only a successful job is handled; a failed one leaves _result and _isload unchanged.
 */
public String  _jobdone(ru.minelin.lovetest.httpjob _job) throws Exception{
String _str = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
if (_job._success==__c.True) {
_str = _job._getstring2("windows-1251");
if (_main._islogs==__c.True) { 
__c.LogImpl("88388612","str="+_str,0); 
 };
// On a match the download restarts with no limit on retries.
if (_str.startsWith("ResponseError")) {
// the server reported an error, try again
_load();
 }else {
// the feed is saved to a file and parsed from there
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Append is false, so each download overwrites the previous res.txt.
_out.Initialize(__c.File.OpenOutput(__c.File.getDirInternal(),"res.txt",__c.False).getObject());
_out.WriteLine(_str);
_out.Close();
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in.setObject((java.io.InputStream)(__c.File.OpenInput(__c.File.getDirInternal(),"res.txt").getObject()));
try {
// A parse error is logged and ignored, and any descriptions stored before it stay in _result.
_parser.Parse((java.io.InputStream)(_in.getObject()),"Parser");
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
__c.LogImpl("88388627","Error Parse",__c.Colors.Red);
 };
_in.Close();
 };
 };
return "";
}
/**
 * Clears _isload before the request so callers can wait for the new data; the result arrives later
 * in _jobdone.
 */
public String  _load() throws Exception{
_isload = __c.False;
if (_main._islogs==__c.True) { 
__c.LogImpl("88323074","start load",0); 
 };
_jobrss._download(_links[_sitenumber]);
return "";
}
/**
 * Exact, case-sensitive linear search, for example "ЛЕВ" gives 4 and an unknown word gives -1.
 */
public int  _getindex(String _sign) throws Exception{
int _i = 0;
{
final int step4 = 1;
final int limit4 = (int) (_signnamesru.length-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
if ((_signnamesru[_i]).equals(_sign)) { 
if (true) return _i;};
 }
};
if (true) return (int) (-1);
return 0;
}
/**
 * Same search over the English names, for example "Leo" gives 4.
 */
public int  _getindexen(String _sign) throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (_signnamesen.length-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
if ((_signnamesen[_i]).equals(_sign)) { 
if (true) return _i;};
 }
};
if (true) return (int) (-1);
return 0;
}
public String  _parser_endelement(String _uri,String _name,anywheresoftware.b4a.keywords.StringBuilderWrapper _text) throws Exception{
// Yields 0 for the Russian site and 1 for the English site; any other value matches no case and
// the element is ignored.
final int switchVar6 = BA.switchObjectToInt(_sites[_sitenumber],_horoscope_ru,_horoscope_en);
switch (switchVar6) {
case 0:
// Only elements inside an item count, so the channel's own title and description are skipped.
if (_parser.Parents.IndexOf((Object)("item"))>-1) { 
if ((_name).equals("title")) { 
_title = _text.ToString();
// the sign name is the first word of the title
_lastindex = _getindex(_title.substring((int) (0),_title.indexOf(" ")));
if (_main._islogs==__c.True) { 
__c.LogImpl("88519687","title="+_title,0); 
 };
 }else if((_name).equals("description")) { 
_descr = _text.ToString();
if (_main._islogs==__c.True) { 
__c.LogImpl("88519690","descr="+_descr,0); 
 };
// A description whose title named no known sign is dropped; _lastindex carries over from the
// preceding title element.
if (_lastindex!=-1) { 
_result[_lastindex] = _descr;
// Completion is judged by the last sign only, for example Pisces at index 11 equals length minus
// one.
if (_lastindex==_result.length-1) { 
_isload = __c.True;};
 };
 };
 };
 break;
case 1:
if (_parser.Parents.IndexOf((Object)("item"))>-1) { 
if ((_name).equals("title")) { 
_title = _text.ToString();
// The English title's first word picks the index, for example a title beginning "Aries " gives 0.
_lastindex = _getindexen(_title.substring((int) (0),_title.indexOf(" ")));
if (_main._islogs==__c.True) { 
__c.LogImpl("88519704","title="+_title,0); 
 };
 }else if((_name).equals("description")) { 
_descr = _text.ToString();
if (_main._islogs==__c.True) { 
__c.LogImpl("88519707","descr="+_descr,0); 
 };
if (_lastindex!=-1) { 
_result[_lastindex] = _descr;
if (_lastindex==_result.length-1) { 
_isload = __c.True;};
 };
 };
 };
 break;
}
;
return "";
}
/**
 * Must run before _load: it sets up the context, the parser and the job with event name "Rss",
 * then picks site 1 when _isen is true and site 0 otherwise.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _isen) throws Exception{
innerInitialize(_ba);
_parser.Initialize(ba);
_jobrss._initialize(ba,"Rss",this);
if (_isen==__c.True) { 
_sitenumber = (int) (1);}
else {
_sitenumber = (int) (0);};
return "";
}
public String  _parser_startelement(String _uri,String _name,anywheresoftware.b4a.objects.SaxParser.AttributesWrapper _attributes) throws Exception{
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((ru.minelin.lovetest.httpjob) args[0]);
            return BA.SubDelegator.SubNotFound;
}
}
