/*
 * Lists the cookies for one URL. The URL argument from the navigation graph is stored on the view
 * model and used to load cookies. Each list the model emits goes to a RecyclerView adapter. The
 * adapter is created before the observer is registered, so every emission has an adapter to
 * receive it.
 */
package com.valvilio.ecma.gumshoe.cookie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.valvilio.ecma.gumshoe.cookie.CookieActivity.Companion.COOKIE_URL
import unnamed.CookieAdapter
import unnamed.CookieListBinding
import unnamed.CookieRepository
import unnamed.CookieViewModel
import unnamed.ViewModelFactory

class CookieFragment : Fragment() {

    private lateinit var binding: CookieListBinding
    private lateinit var cookieAdapter: CookieAdapter
    private val viewModelFactory = ViewModelFactory { CookieViewModel(CookieRepository()) }
    private val viewModel by viewModels<CookieViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CookieListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            // A fresh adapter comes with each new view, so a recreated view shows nothing until
            // the observer delivers a list.
            cookieAdapter = CookieAdapter()
            adapter = cookieAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        // With no URL argument, neither currentUrl nor loading is touched.
        arguments?.getString(COOKIE_URL)?.let { url ->
            viewModel.currentUrl = url
            viewModel.loadCookies(url)
        }

        viewModel.cookies.observe(viewLifecycleOwner) { cookies ->
            binding.viewModel = viewModel
            cookieAdapter.submitList(cookies)
        }
    }
}
