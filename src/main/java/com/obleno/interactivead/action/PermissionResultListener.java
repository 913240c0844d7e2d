/*
 * Declares one callback receiving a permission request's code, permissions and grant results.
 */
package com.obleno.interactivead.action;

public interface PermissionResultListener {
    void onRequestResult(int requestCode, String[] permissions, int[] grantResults);
}
