// Stand-in for GDT ad action reporting (the ad service is not rebuilt): actions go nowhere.
package com.qq.gdt.action;

public class GDTAction {
    public static void logAction(String actionType) {
    }
}
