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
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    RecyclerView localRecyclerView = (RecyclerView)findViewById(R.id.recycler);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    localRecyclerView.setAdapter(new ScreenAdapter(getActivityClassNames()));
  }

  protected void setupLayout()
  {
    setContentView(R.layout.dashboard_main);
  }

  final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  {
    private final String[] classNames;

    ScreenAdapter(String[] paramArrayOfString)
    {
      this.classNames = paramArrayOfString;
    }

    public int getItemCount()
    {
      return this.classNames.length;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
      return new RecyclerView.ViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(android.R.layout.simple_list_item_1, paramViewGroup, false)) {};
    }

    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
      final String str = this.classNames[paramInt];
      int i = getResources().getIdentifier(str + "_activity_title", "string", getPackageName());
      ((TextView)paramViewHolder.itemView).setText(i);
      paramViewHolder.itemView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          startActivity(new Intent().setClassName(AndromoRecyclerActivity.this, getPackageName() + "." + str));
        }
      });
    }
  }
}
