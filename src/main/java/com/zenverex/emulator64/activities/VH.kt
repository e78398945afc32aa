/*
 * Holds an ItemCoresBinding so an adapter can reach each row's views.
 */
package com.zenverex.emulator64.activities

import androidx.recyclerview.widget.RecyclerView
import com.zenverex.emulator64.databinding.ItemCoresBinding

class VH(val binding: ItemCoresBinding) : RecyclerView.ViewHolder(binding.root)
