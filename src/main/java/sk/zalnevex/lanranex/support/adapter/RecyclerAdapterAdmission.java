/*
 * Lists admission rows, each showing an Admission's title in the type view and its price in the
 * price view. The holder looks up both TextViews once per inflated row, and onBindViewHolder sets
 * the text of both, so nothing from a recycled row's earlier entry remains. The list passed in is
 * stored as given, and changes to it show once the owner notifies the adapter.
 */
package sk.zalnevex.lanranex.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Admission;

public class RecyclerAdapterAdmission extends RecyclerView.Adapter<RecyclerAdapterAdmission.MyViewHolder> {

    private List<Admission> admissions;

    public RecyclerAdapterAdmission(List<Admission> admissions) {
        this.admissions = admissions;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the row still
        // uses the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_admission, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Admission admission = admissions.get(position);
        holder.type.setText(admission.getTitle());
        holder.price.setText(admission.getPrice());
    }

    @Override
    public int getItemCount() {
        return admissions.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView type;
        TextView price;

        private MyViewHolder(View view) {
            super(view);

            type = (TextView) view.findViewById(R.id.type);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}
