/*
 * Shows a point's phone, email and web address as tappable lines. Each kind of entry gets its own
 * row, and a row is hidden when the contact has none of that kind. newInstance packs the Contact
 * into the arguments, onCreate unpacks it, and onViewCreated fills the rows with three blocks that
 * follow one pattern. Each block shows only the first entry of its list. That entry is handed to a
 * click listener that opens a call, an email or a URL.
 */
package sk.lanranex.lanranex.activity.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Contact;
import sk.lanranex.lanranex.support.listener.CallClickListener;
import sk.lanranex.lanranex.support.listener.EmailClickListener;
import sk.lanranex.lanranex.support.listener.UrlClickListener;

public class ContactDetailFragment extends Fragment
{
    private final static String ARG_CONTACT = "contact";

    private Contact contact;


    /**
     * The framework uses this no-argument constructor when it recreates the fragment, and the
     * contact then comes back from the restored arguments.
     */
    public ContactDetailFragment()
    {

    }

    public static ContactDetailFragment newInstance(Contact contact)
    {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTACT, contact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_detail_contact, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() == null)
        {
            return;
        }

        // Contact has to be Serializable to travel in the Bundle; the cast recovers the object
        // stored by newInstance.
        contact = (Contact) getArguments().getSerializable(ARG_CONTACT);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // A null list and an empty list are treated the same, and either one hides the whole
        // layout_contact_tel row. With two numbers, for example, only the first is shown and
        // dialled.
        if (contact.getPhone() == null || contact.getPhone().size() == 0)
        {
            hideView(view.findViewById(R.id.layout_contact_tel));
        }
        else
        {
            TextView contactTel = view.findViewById(R.id.contact_tel);
            contactTel.setText(contact.getPhone().get(0).getValue());
            contactTel.setOnClickListener(new CallClickListener(getContext(), contact.getPhone().get(0).getValue()));
        }

        // Same rule for email: the first address is both displayed and passed to
        // EmailClickListener.
        if (contact.getEmail() == null || contact.getEmail().size() == 0)
        {
            hideView(view.findViewById(R.id.layout_contact_email));
        }
        else
        {
            TextView contactEmail = view.findViewById(R.id.contact_email);
            contactEmail.setText(contact.getEmail().get(0).getValue());
            contactEmail.setOnClickListener(new EmailClickListener(getContext(), contact.getEmail().get(0).getValue()));
        }

        // Same rule for the web list: the first entry is displayed and opened by UrlClickListener.
        if (contact.getWeb() == null || contact.getWeb().size() == 0)
        {
            hideView(view.findViewById(R.id.layout_contact_url));
        }
        else
        {
            TextView contactUrl = view.findViewById(R.id.contact_url);
            contactUrl.setText(contact.getWeb().get(0).getValue());
            contactUrl.setOnClickListener(new UrlClickListener(getContext(), contact.getWeb().get(0).getValue()));
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden row takes up no space in the layout.
     */
    private void hideView(View view)
    {
        view.setVisibility(View.GONE);
    }
}
