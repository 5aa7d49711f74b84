/*
 * Shared network constants: release and debug base URLs, a debug flag and a page size of 20 rows.
 */
package com.rennovia.zhendidriver.service;

//常量类
public class ConstantsService {

    /**
     * Not final, so it can be changed at runtime; BASE_URL_PIC ignores it and always equals
     * RELEASE_URL.
     */
    public static boolean ISDEBUG = false;
    public static final String RELEASE_URL = "https://203.0.113.10:8181/";
    public static final String DEBUG_URL = "https://203.0.113.10:8282/";


    public static final String BASE_URL_PIC = RELEASE_URL;

    public static final int PER_PAGE_ROWS = 20;

}
