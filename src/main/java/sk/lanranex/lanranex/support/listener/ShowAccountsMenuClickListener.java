/*
 * Shows a popup menu, anchored on the clicked view, of the device's account names that look like
 * email addresses, and hands the chosen item to the caller's menu listener. Names are read once in
 * the constructor, and each click builds a fresh popup from them.
 */
package sk.lanranex.lanranex.support.listener;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Patterns;
import android.view.View;
import android.widget.PopupMenu;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class ShowAccountsMenuClickListener implements View.OnClickListener {

    private Activity context;
    /**
     * A set, so the same name from several accounts appears once; HashSet gives the menu no fixed
     * order.
     */
    private Set<String> accounts = new HashSet<>();
    private PopupMenu.OnMenuItemClickListener listener;

    public ShowAccountsMenuClickListener(Activity context, PopupMenu.OnMenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;

        AccountManager manager = AccountManager.get(context);
        Account[] accountArray = manager.getAccounts();

        for (Account account : accountArray) {
            this.accounts.add(account.name);
        }
    }

    @Override
    public void onClick(View view) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        PopupMenu popup = new PopupMenu(context, view);
        for (String account : this.accounts) {
            // Names that are not email addresses, such as usernames or phone numbers, are left
            // out.
            if (emailPattern.matcher(account).matches()) {
                popup.getMenu().add(account);
            }
        }

        // With no matching account a single disabled placeholder item is shown, so the popup still
        // opens but nothing can be picked.
        if(popup.getMenu().size() == 0) {
            popup.getMenu().add("Gmail účet nenájdený");
            popup.getMenu().getItem(0).setEnabled(false);
        }

        popup.setOnMenuItemClickListener(listener);
        popup.show();
    }
}
