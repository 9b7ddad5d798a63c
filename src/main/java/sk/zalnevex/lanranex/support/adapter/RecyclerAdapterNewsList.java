/*
 * Lists news articles as rows with a Picasso-loaded image, the title, the perex text and the
 * creation date. Each row opens the article's detail through OpenNewsDetailClickListener, given
 * its article id and the context. The holder finds the five views once per inflated row, and
 * binding sets every one of them, so nothing carries over when a row is recycled.
 */
package sk.zalnevex.lanranex.support.adapter;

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

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.news.Article;
import sk.lanranex.lanranex.support.listener.OpenNewsDetailClickListener;

public class RecyclerAdapterNewsList extends RecyclerView.Adapter<RecyclerAdapterNewsList.MyViewHolder> {

    /**
     * Its own day.month.year formatter with a fixed locale, shared by all instances and separate
     * from the list adapters' formatter.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);

    private Context context;
    /**
     * The caller's list is kept as passed; getItemCount reads its current size.
     */
    private ArrayList<Article> articles;

    public RecyclerAdapterNewsList(ArrayList<Article> articles, Context context) {
        this.articles = articles;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_news, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Article article = articles.get(position);
        // A new listener is set on each bind, so a recycled row opens the article it now shows
        // rather than the one it held before.
        holder.parentLayout.setOnClickListener(new OpenNewsDetailClickListener(article.getArticleId(), this.context));
        Picasso.with(this.context).load(article.getImage()).into(holder.newsImage);
        holder.title.setText(article.getTitle());
        holder.description.setText(article.getPerex());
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

        private MyViewHolder(View view) {
            super(view);

            parentLayout = view.findViewById(R.id.parent_layout);
            newsImage = (ImageView) view.findViewById(R.id.news_image);
            title = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            date = (TextView) view.findViewById(R.id.date);
        }
    }
}
