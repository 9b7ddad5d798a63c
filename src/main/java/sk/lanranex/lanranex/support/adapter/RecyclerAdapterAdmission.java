/*
 * Shows each admission as a row from recycler_admission, with its title in the type view and its
 * price beside it. The adapter keeps the list it is given and never changes it.
 */
package sk.lanranex.lanranex.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Admission;

public class RecyclerAdapterAdmission extends RecyclerView.Adapter<RecyclerAdapterAdmission.MyViewHolder> {

    private List<Admission> admissions;

    public RecyclerAdapterAdmission(List<Admission> admissions) {
        this.admissions = admissions;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.recycler_admission, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Title and price go straight to setText, so a null value gives an empty field. No
        // formatting or currency is added here.
        final Admission admission = admissions.get(position);
        holder.type.setText(admission.getTitle());
        holder.price.setText(admission.getPrice());
    }

    @Override
    public int getItemCount() {
        return admissions.size();
    }

    /**
     * Holds the two text views, looked up once by id so that binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView type;
        TextView price;

        private MyViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.type);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
