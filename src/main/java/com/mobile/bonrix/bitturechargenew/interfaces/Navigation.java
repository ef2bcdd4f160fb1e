/*
 * Callbacks for switching among the splash, permission, login, forgot-password and home screens.
 */
package com.mobile.bonrix.bitturechargenew.interfaces;

public interface Navigation {
    void openSplashPage();
    void openPermissionPage();
    void openLoginPage();
    void openForgetPage();
    void openHomePage();
}
