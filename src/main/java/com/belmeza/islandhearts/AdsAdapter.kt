package com.belmeza.islandhearts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmeza.islandhearts.databinding.ItemAdBinding
import com.bumptech.glide.Glide

/** One page per ad image URL for the Home carousel. */
class AdsAdapter(private val adUrls: List<String>) : RecyclerView.Adapter<AdsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemAdBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(holder.itemView.context)
            .load(adUrls[position])
            .placeholder(R.color.brand_light_peach)
            .into(holder.binding.ivAdImage)
    }

    override fun getItemCount() = adUrls.size
}
