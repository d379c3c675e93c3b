/*
 * Search kinds, each carrying a page name and a result page name; shopSearch's page name is empty.
 * Static helpers classify a type.
 */
package unnamed;

public enum SearchType2 {
   itemSearchInRoom("search_item", "searchresult_item"),
   itemSearchInUser("search_item", "searchresult_item"),
   userSearch("search_user", "searchresult_user"),
   shopSearch("", "shop_item");

   private String pageName;
   private String resultPageName;

   private SearchType2(String pageName, String resultPageName) {
      this.pageName = pageName;
      this.resultPageName = resultPageName;
   }

   public static boolean isItemOrUserSearch(SearchType2 type) {
      // Null-safe; true only for itemSearchInRoom and userSearch, so itemSearchInUser gives false.
      return type == null ? false : type.equals(itemSearchInRoom) || type.equals(userSearch);
   }

   public static boolean isItemSearch(SearchType2 type) {
      // The == comparison makes null return false.
      return type != itemSearchInRoom && type != itemSearchInUser ? false : true;
   }

   public static boolean isMyRoomSearch(SearchType2 type) {
      boolean myRoom;
      if (type == itemSearchInUser) {
         myRoom = true;
      } else {
         myRoom = false;
      }

      return myRoom;
   }

   public String getPageName() {
      return this.pageName;
   }

   public String getResultPageName() {
      return this.resultPageName;
   }
}
