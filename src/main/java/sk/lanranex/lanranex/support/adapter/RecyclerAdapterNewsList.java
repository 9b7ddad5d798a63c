/*
 * Shows news articles as cards with an image, title, perex and creation date. Clicking a card
 * opens that article's detail through its article id. Picasso loads each image into the card's
 * reused ImageView.
 */
package sk.lanranex.lanranex.support.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.news.Article;
import sk.lanranex.lanranex.support.listener.OpenNewsDetailClickListener;

public class RecyclerAdapterNewsList extends RecyclerView.Adapter<RecyclerAdapterNewsList.MyViewHolder> {

    /**
     * Shared by all instances. It formats the creation date as day.month.year, for example
     * 05.03.2021.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);

    private ArrayList<Article> articles;
    private Context context;

    public RecyclerAdapterNewsList(ArrayList<Article> articles, Context context) {
        this.articles = articles;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.recycler_news, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Article article = articles.get(position);
        // Binding replaces the listener each time, so a recycled card opens the article it shows
        // now.
        holder.parentLayout.setOnClickListener(new OpenNewsDetailClickListener(article.getArticleId(), context));
        Picasso.with(context)
                .load(article.getImage())
                .into(holder.newsImage);
        holder.title.setText(article.getTitle());
        holder.description.setText(article.getPerex());
        // getCreated must return a value SimpleDateFormat can format. A null value throws here.
        holder.date.setText(dateFormat.format(article.getCreated()));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        View parentLayout;

        ImageView newsImage;
        TextView title;
        TextView description;
        TextView date;

        private MyViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout);

            newsImage = (ImageView) itemView.findViewById(R.id.news_image);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
