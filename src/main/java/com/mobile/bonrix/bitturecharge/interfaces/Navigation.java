/*
 * Declares navigation to the login, splash, home, forget and permission pages.
 */
package com.mobile.bonrix.bitturecharge.interfaces;

public interface Navigation {

    void openLoginPage();

    void openSplashPage();

    void openHomePage();

    void openForgetPage();

    void openPermissionPage();
}
