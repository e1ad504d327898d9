/*
 * Loads a translation table from localization.csv in the assets, whose header row lists language
 * codes and whose other rows each hold a key followed by one translation per language. _initialize
 * fills the table first, then takes the current language from language.dat or, when that file is
 * absent, from the device locale, and saves it. _get returns the column of a key's row that
 * matches the current language's position in _languages. _changelanguage and _saveopt keep
 * language.dat in step with _currentlanguage.
 */
package ru.minelin.lovetest;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class localization extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and filled once, then reused by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.minelin.lovetest.localization");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", localization.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Its position in _languages selects the translation column in each row of _lines.
 */
public String _currentlanguage = "";
/**
 * Lower-cased codes in header order, with the key column removed.
 */
public anywheresoftware.b4a.objects.collections.List _languages = null;
/**
 * Maps each key to its list of translations, in the same order as _languages.
 */
public anywheresoftware.b4a.objects.collections.Map _lines = null;
public ru.minelin.lovetest.main _main = null;
public ru.minelin.lovetest.starter _starter = null;
public ru.minelin.lovetest.httputils2service _httputils2service = null;
/**
 * Saves the choice immediately, so _loadopt restores it on the next initialize.
 */
public String  _changelanguage(String _name) throws Exception{
_currentlanguage = _name;
_saveopt();
return "";
}
public String  _class_globals() throws Exception{
_currentlanguage = "";
_languages = new anywheresoftware.b4a.objects.collections.List();
_lines = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Countries in the _isinussr list force "ru", otherwise the device language is kept if the table
 * has it, else "en"; for example locale de_KZ gives "ru" and fr_FR without an "fr" column gives
 * "en".
 */
public String  _detectlanguage() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _country = "";
String _language = "";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(__c.Null),(String[])(__c.Null));
_language = BA.ObjectToString(_r.RunMethod("getLanguage"));
_country = BA.ObjectToString(_r.RunMethod("getCountry"));
if (_isinussr(_country)==__c.True) { 
_language = "ru";
 }else 
{
if (__c.Not(_isexistinglanguage(_language))) { 
_language = "en";
 }}
;
if (true) return _language;
return "";
}
/**
 * An unknown key yields no list, so "No translate" is returned; with header "key,en,ru" and
 * current language "ru" the index is 1, which is the third CSV column.
 */
public String  _get(String _key) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.List _lst = null;
_i = _getindexlanguage(_currentlanguage);
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.setObject((java.util.List)(_lines.Get((Object)(_key))));
if (!_lst.IsInitialized()) { 
if (true) return "No translate";
 }else {
if (true) return BA.ObjectToString(_lst.Get(_i));
 };
return "";
}
public anywheresoftware.b4a.objects.collections.List  _getalllanguages() throws Exception{
if (true) return _languages;
return null;
}
public String  _getcurrentlanguage() throws Exception{
if (true) return _currentlanguage;
return "";
}
public int  _getindexlanguage(String _lang) throws Exception{
// Lower-cases the argument because _languages stores lower-cased codes, so "RU" still gives the
// index of "ru".
if (true) return _languages.IndexOf((Object)(_lang.toLowerCase()));
return 0;
}
/**
 * _load must come first because _detectlanguage checks codes against _languages.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_load();
if (__c.Not(_loadopt())) { 
_currentlanguage = _detectlanguage().toLowerCase();
_saveopt();
 };
if (_main._islogs==__c.True) { 
__c.LogImpl("88781830",_currentlanguage,__c.Colors.Red); 
 };
return "";
}
public boolean  _isexistinglanguage(String _language) throws Exception{
int _i = 0;
{
final int step3 = 1;
// With an empty list the limit is -1, the loop does not run and the result is false.
final int limit3 = (int) (_languages.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
if ((_language).equals(BA.ObjectToString(_languages.Get(_i)))) { 
if (true) return __c.True;};
 }
};
if (true) return __c.False;
return false;
}
public boolean  _isinussr(String _country) throws Exception{
String[] _ussr = null;
int _i = 0;
_ussr = new String[(int) (15)];
java.util.Arrays.fill(_ussr,"");
// Two-letter upper-case country codes, compared exactly with the value from Locale.getCountry.
_ussr = new String[]{"RU","UA","BY","UZ","KZ","GE","AZ","LT","MD","LV","KG","TJ","AM","TM","EE"};
{
final int step3 = 1;
final int limit3 = (int) (_ussr.length-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
if ((_country).equals(_ussr[_i])) { 
if (true) return __c.True;};
 }
};
if (true) return __c.False;
return false;
}
public String  _load() throws Exception{
anywheresoftware.b4a.objects.StringUtils _csv = null;
anywheresoftware.b4a.BA.IterableList _data = null;
String[] _line = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
int _i = 0;
int _j = 0;
String _txtkey = "";
String _s = "";
_csv = new anywheresoftware.b4a.objects.StringUtils();
// Clearing both collections means a repeated load does not duplicate entries.
_languages.Initialize();
_lines.Initialize();
// Each row comes back as a String array split on commas.
_data = _csv.LoadCSV(__c.File.getDirAssets(),"localization.csv",BA.ObjectToChar(","));
_lst = new anywheresoftware.b4a.objects.collections.List();
{
final int step8 = 1;
final int limit8 = (int) (_data.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_line = (String[])(_data.Get(_i));
// the first row holds the language codes after the key column
if (_i==0) { 
{
final String[] group11 = _line;
final int groupLen11 = group11.length
;int index11 = 0;
;
for (; index11 < groupLen11;index11++){
_s = group11[index11];
_languages.Add((Object)(_s.toLowerCase()));
 }
};
// Drops the key column header, so "key,EN,RU" leaves ["en","ru"].
_languages.RemoveAt((int) (0));
 }else {
// every other row is a key followed by its translations
_txtkey = "";
// Re-initialised for each row before that row's translations are added.
_lst.Initialize();
_j = 0;
{
final String[] group24 = _line;
final int groupLen24 = group24.length
;int index24 = 0;
;
for (; index24 < groupLen24;index24++){
_s = group24[index24];
if (_j==0) { 
_txtkey = _s;}
else {
_lst.Add((Object)(_s));};
// _j counts columns, so column 0 becomes the key and every later column a translation.
_j = (int) (_j+1);
 }
};
// A repeated key replaces the earlier row.
_lines.Put((Object)(_txtkey),(Object)(_lst.getObject()));
 };
 }
};
return "";
}
/**
 * Returns true only when language.dat exists, and reads its first line as the current language.
 */
public boolean  _loadopt() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _in = null;
if (__c.File.Exists(__c.File.getDirInternal(),"language.dat")) { 
_in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_in.Initialize(__c.File.OpenInput(__c.File.getDirInternal(),"language.dat").getObject());
_currentlanguage = _in.ReadLine();
_in.Close();
if (true) return __c.True;
 }else {
if (true) return __c.False;
 };
return false;
}
/**
 * Overwrites language.dat with a single line holding the current code.
 */
public String  _saveopt() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_out.Initialize(__c.File.OpenOutput(__c.File.getDirInternal(),"language.dat",__c.False).getObject());
_out.WriteLine(_currentlanguage);
_out.Close();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No subs are dispatched here, so every call returns SubNotFound.
BA.senderHolder.set(sender);
            return BA.SubDelegator.SubNotFound;
}
}
