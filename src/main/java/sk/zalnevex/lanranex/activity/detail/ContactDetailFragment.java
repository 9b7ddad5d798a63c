/*
 * Fills the contact section of a POI detail from a Contact passed through the arguments Bundle:
 * onCreate restores it, and onViewCreated shows the first phone, email and web entry, each with a
 * click listener that acts on that same value. A channel whose list is null or empty has its whole
 * row hidden instead.
 */
package sk.zalnevex.lanranex.activity.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Contact;
import sk.lanranex.lanranex.support.listener.CallClickListener;
import sk.lanranex.lanranex.support.listener.EmailClickListener;
import sk.lanranex.lanranex.support.listener.UrlClickListener;

public class ContactDetailFragment extends Fragment {

    /**
     * Constant contact
     */
    private static final String ARG_CONTACT = "contact";

    /**
     * Contact to show
     */
    private Contact contact;

    public ContactDetailFragment() {
    }

    /**
     * The Contact goes in as a Serializable argument so it survives fragment re-creation along
     * with the Bundle.
     */
    public static ContactDetailFragment newInstance(Contact contact) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTACT, contact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_contact, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        contact = (Contact) getArguments().getSerializable(ARG_CONTACT);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One TextView variable is reused for the three rows; each branch looks up its own view
        // before setting it.
        TextView contactTxt;
        // Only the first phone number is shown and dialled, e.g. a list of two numbers displays
        // the one at index 0; the same holds for email and web below.
        if (contact.getPhone() != null && contact.getPhone().size() != 0) {
            contactTxt = (TextView) view.findViewById(R.id.contact_tel);
            contactTxt.setText(contact.getPhone().get(0).getValue());
            contactTxt.setOnClickListener(new CallClickListener(getContext(), contact.getPhone().get(0).getValue()));
        } else {
            // Hiding the enclosing layout_contact_tel container rather than just the TextView
            // removes the whole row, not only its text.
            hideView(view.findViewById(R.id.layout_contact_tel));
        }

        if (contact.getEmail() != null && contact.getEmail().size() != 0) {
            contactTxt = (TextView) view.findViewById(R.id.contact_email);
            contactTxt.setText(contact.getEmail().get(0).getValue());
            contactTxt.setOnClickListener(new EmailClickListener(getContext(), contact.getEmail().get(0).getValue()));
        } else {
            hideView(view.findViewById(R.id.layout_contact_email));
        }

        if (contact.getWeb() != null && contact.getWeb().size() != 0) {
            contactTxt = (TextView) view.findViewById(R.id.contact_url);
            contactTxt.setText(contact.getWeb().get(0).getValue());
            contactTxt.setOnClickListener(new UrlClickListener(getContext(), contact.getWeb().get(0).getValue()));
        } else {
            hideView(view.findViewById(R.id.layout_contact_url));
        }
    }

    /**
     * Hide view specified by param
     *
     * @param view to hide
     */
    private void hideView(View view) {
        // GONE, unlike INVISIBLE, frees the space the view took, so no blank row is left behind.
        view.setVisibility(View.GONE);
    }
}
