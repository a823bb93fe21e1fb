/*
 * Converts Chinese text to toneless pinyin with pinyin4j, mainly to derive an index letter.
 * getInitial uppercases the toPinyin result and keeps its first character only when it is A to Z,
 * otherwise it returns "#". toPinyinWithV is a separate whole-string conversion that writes ü as
 * v.
 */
package com.zalvorio.vp.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    
    /**
     * 将文本转换为拼音并取出首字母显示
     */
    public static String getInitial(String text){
        String pinyin="";
        // Null or empty text returns an empty string, not "#".
        if(TextUtils.isEmpty(text)){
            pinyin="";
        }else{
            pinyin=toPinyin(text).toUpperCase();
            char c=pinyin.charAt(0);
            // 65 to 90 are ASCII A to Z: "中文" gives "zhongwen" and then "Z", while "123" starts
            // with '1' and gives "#".
            if((int)c>=65 && (int)c<=90){
                pinyin=String.valueOf(c);
            }else{
                pinyin="#";
            }
        }
        return pinyin;
    }
    
    public static String toPinyin(String text){
        StringBuffer sb=new StringBuffer();
        char[] cc=text.toCharArray();
        for (int i = 0; i < cc.length; i++) {
            try{
                // For characters with several readings only the first, py[0], is used; a format
                // exception skips that character entirely.
                String[] py=PinyinHelper.toHanyuPinyinStringArray(cc[i], getPinyinFormat());
                
                if(py==null || py.length==0){ // the served pinyin4j gives an empty array for non-Chinese characters
                    sb.append(cc[i]);
                }else{
                    sb.append(py[0]);
                }
            }catch(BadHanyuPinyinOutputFormatCombination e){
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    
    
    public static HanyuPinyinOutputFormat getPinyinFormat(){
        HanyuPinyinOutputFormat format=new HanyuPinyinOutputFormat();
        
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//WITHOUT_TONE, WITH_TONE_NUMBER, WITH_TONE_MARK
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//LOWERCASE, UPPERCASE
        // WITH_U_UNICODE writes ü as the ü character itself, unlike toPinyinWithV.
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);//WITH_U_AND_COLON, WITH_V, WITH_U_UNICODE
        
        return format;
    }
    
    /**
     * With no case setting the output is lowercase. The empty separator joins syllables directly,
     * and true keeps characters pinyin4j cannot convert. A format exception returns an empty
     * string.
     */
    public static String toPinyinWithV(String text) {
        String pinyin = "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
             pinyin = PinyinHelper.toHanYuPinyinString(text, format, "", true);
        }catch(BadHanyuPinyinOutputFormatCombination e){
            e.printStackTrace();
        }
        return pinyin;
    }
    
}
