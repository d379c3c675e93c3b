/*
 * Gives each of 56 names a fixed int constant, numbered 0 to 55 with no gaps, in the
 * character-code order of the names, so a name can be passed around as a small integer.
 */
package com.valvilio.gap.ads.mission_ui;

public class BR {
  /**
   * _all is 0 because the underscore (code 95) sorts before every lowercase letter (97 and up).
   */
  public static final int _all = 0;

  /**
   * Each value is the name's position in that order: about is 1 because only _all comes before it.
   */
  public static final int about = 1;

  public static final int androidResource = 2;

  public static final int buildInfo = 3;

  /**
   * Sorting is by character code, so collectFeeds (4) and collectModel (5) come before
   * collectionCount (6), because uppercase F and M sort ahead of lowercase i.
   */
  public static final int collectFeeds = 4;

  public static final int collectModel = 5;

  public static final int collectionCount = 6;

  public static final int collectionDescription = 7;

  public static final int collectionImage = 8;

  public static final int collectionTitle = 9;

  public static final int collectionType = 10;

  /**
   * The same rule puts commentCount (11) ahead of commentable (12), and likeCount (30) ahead of
   * likeable (31).
   */
  public static final int commentCount = 11;

  public static final int commentable = 12;

  public static final int configurationInfo = 13;

  public static final int cookie = 14;

  public static final int couponModel = 15;

  public static final int editor = 16;

  public static final int errorMessage = 17;

  public static final int errorText = 18;

  public static final int file = 19;

  public static final int headerTitle = 20;

  public static final int infoMessage = 21;

  public static final int infoText = 22;

  public static final int inputAbout = 23;

  public static final int inputEditUrl = 24;

  public static final int inputJob = 25;

  public static final int inputProfileUrls = 26;

  public static final int inputUserName = 27;

  public static final int interestList = 28;

  public static final int isOriginalFilter = 29;

  public static final int likeCount = 30;

  public static final int likeable = 31;

  public static final int liked = 32;

  public static final int loadingMore = 33;

  public static final int logcatInfo = 34;

  public static final int menus = 35;

  public static final int mergedList = 36;

  public static final int message = 37;

  public static final int myCollection = 38;

  public static final int nextBtnEnabled = 39;

  public static final int portalViewModel = 40;

  public static final int profileImage = 41;

  public static final int profileName = 42;

  public static final int rankImage = 43;

  public static final int ratEvent = 44;

  public static final int ratPayload = 45;

  public static final int searchedUserFullName = 46;

  public static final int settings = 47;

  public static final int sharedPrefs = 48;

  public static final int shopName = 49;

  /**
   * shopName (49) comes before showLatest (50) because p sorts before w at the first character
   * where they differ.
   */
  public static final int showLatest = 50;

  public static final int toolbarLeftIcon = 51;

  public static final int toolbarText = 52;

  public static final int user = 53;

  public static final int validSelection = 54;

  /**
   * viewModel is last at 55, so the table holds 56 constants running from 0.
   */
  public static final int viewModel = 55;
}
