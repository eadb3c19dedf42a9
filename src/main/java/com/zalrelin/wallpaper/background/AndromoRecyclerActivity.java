/*
 * Because super.onCreate runs setupLayout, dashboard_main is set before the recycler is looked up.
 * The adapter then derives each row's text and click target from one class name, so the array's
 * order is the row order.
 */
package com.zalrelin.wallpaper.background;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the dashboard: a list of the screens that getActivityClassNames names, each shown by its
 * title (the string "<class name>_activity_title"); a tap opens that screen.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    RecyclerView recycler = (RecyclerView)findViewById(R.id.recycler);
    recycler.setLayoutManager(new LinearLayoutManager(this));
    // The class names are read once, when the screen is created.
    recycler.setAdapter(new ScreenAdapter(getActivityClassNames()));
  }

  protected void setupLayout()
  {
    setContentView(R.layout.dashboard_main);
  }

  final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  {
    private final String[] classNames;

    ScreenAdapter(String[] classNames)
    {
      this.classNames = classNames;
    }

    public int getItemCount()
    {
      return this.classNames.length;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      // ViewHolder is abstract, hence the empty subclass; simple_list_item_1's root is a TextView,
      // which the bind step casts to.
      return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {};
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      final String className = this.classNames[position];
      // For Photogallery_1615822576_7a5c2d736e this looks up
      // Photogallery_1615822576_7a5c2d736e_activity_title; every listed class needs such a string,
      // as a missing one yields id 0.
      int titleId = getResources().getIdentifier(className + "_activity_title", "string", getPackageName());
      ((TextView)holder.itemView).setText(titleId);
      // Set on every bind so a recycled row opens its current class, not the one it first showed.
      holder.itemView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          startActivity(new Intent().setClassName(AndromoRecyclerActivity.this, getPackageName() + "." + className));
        }
      });
    }
  }
}
