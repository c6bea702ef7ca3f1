/*
 * Caches wrappers for support menu items and submenus, so that repeated lookups of the same
 * support object return the same wrapper. Anything that is not a support type passes through
 * unchanged. Each cache is a SimpleArrayMap keyed by the support object, created the first time a
 * lookup needs it, and wrappers are built with the context given at construction. Subclasses
 * provide the menu lifecycle operations.
 */
package support.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import collection.SimpleArrayMap;
import core.InternalMenu;
import support.SupportMenuItem;
import support.SupportSubMenu;

public abstract class MenuWrapperBase {
   /**
    * Holds a SimpleArrayMap once an item lookup has run; with the no-argument constructor it holds
    * a float array instead, and an item lookup then fails the cast.
    */
   public Object menuItemWrappers;
   public Object subMenuWrappers;
   public Object context;

   public final MenuItem getMenuItemWrapper(MenuItem item) {
      if(item instanceof SupportMenuItem) {
         SupportMenuItem supportItem = (SupportMenuItem)item;
         if(this.menuItemWrappers == null) {
            this.menuItemWrappers = new SimpleArrayMap<>();
         }

         // getOrDefault with null makes a missing entry fall through to creating and caching a new
         // wrapper.
         MenuItem wrapper = (MenuItem)((SimpleArrayMap)this.menuItemWrappers).getOrDefault(supportItem, null);
         if(wrapper == null) {
            wrapper = new MenuItemWrapper((Context)this.context, supportItem);
            ((SimpleArrayMap)this.menuItemWrappers).put(supportItem, wrapper);
         }

         // Repeated calls with the same support item return the identical cached wrapper.
         return wrapper;
      }

      return item;
   }

   public final SubMenu getSubMenuWrapper(SubMenu menu) {
      if(menu instanceof SupportSubMenu) {
         SupportSubMenu supportMenu = (SupportSubMenu)menu;
         if(this.subMenuWrappers == null) {
            this.subMenuWrappers = new SimpleArrayMap<>();
         }

         // This works the same way as the item cache but is a separate map, so item and submenu
         // wrappers never collide.
         SubMenu wrapper = (SubMenu)((SimpleArrayMap)this.subMenuWrappers).getOrDefault(supportMenu, null);
         if(wrapper == null) {
            wrapper = new SubMenuWrapper((Context)this.context, supportMenu);
            ((SimpleArrayMap)this.subMenuWrappers).put(supportMenu, wrapper);
         }

         return wrapper;
      }

      return menu;
   }

   // Without a context the two wrapper fields hold scratch arrays instead of wrapper maps.
   public MenuWrapperBase() {
      this.menuItemWrappers = new float[2];
      this.subMenuWrappers = new int[1];
   }

   public MenuWrapperBase(Context context) {
      this.context = context;
   }

   public abstract void clear();

   public abstract void invalidate();

   public abstract void onDestroyMenu();

   public abstract void onMenuChanged();

   public abstract void onPrepareMenu();

   public abstract void setInternalMenu(InternalMenu menu);
}
