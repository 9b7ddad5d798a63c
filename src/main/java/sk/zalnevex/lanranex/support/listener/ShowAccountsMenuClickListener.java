package sk.zalnevex.lanranex.support.listener;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Patterns;
import android.view.View;
import android.widget.PopupMenu;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Listener which shows a popupmenu with user accounts.
 */
public class ShowAccountsMenuClickListener implements View.OnClickListener {

    private Activity context;
    /**
     * A set, so an account name registered under several account types appears only once.
     */
    private Set<String> accounts = new HashSet<>();
    private PopupMenu.OnMenuItemClickListener listener;

    /**
     * Creates new @ShowAccountsMenuClickListener
     * @param context which launches the @PopupMenu
     * @param listener how to handle click on a particular menu item
     */
    public ShowAccountsMenuClickListener(Activity context, PopupMenu.OnMenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Accounts are read once at construction, so later account changes are not seen by this
        // listener.
        AccountManager manager = AccountManager.get(context);
        Account[] accountArray = manager.getAccounts();

        for (Account account : accountArray) {
            this.accounts.add(account.name);
        }
    }

    @Override
    public void onClick(View v) {
        // Only account names that match an e-mail address pattern are offered. The menu order
        // follows the set and is unspecified.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        final PopupMenu menu = new PopupMenu(context, v);


        for (String account : accounts) {
            if (emailPattern.matcher(account).matches()) {
                menu.getMenu().add(account);
            }
        }

        // if user does not have an e-mail account
        if (menu.getMenu().size() == 0) {
            menu.getMenu().add("Gmail \u00fa\u010det nen\u00e1jden\u00fd");
            // The placeholder is disabled so it cannot be clicked through to the item listener.
            menu.getMenu().getItem(0).setEnabled(false);
        }

        menu.setOnMenuItemClickListener(listener);

        menu.show();

    }
}
