/*
 * Shows a single cookie. The cookie in the fragment's arguments is posted into a fragment-scoped
 * view model. Each value then observed from that model sets both the action bar title and the
 * cookie bound to the layout.
 */
package com.valvilio.ecma.gumshoe.cookie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import unnamed.CookieDetailBinding
import unnamed.CookieRepository
import unnamed.CookieViewModel
import unnamed.ViewModelFactory

class CookieDetailFragment : Fragment() {

    companion object {
        const val COOKIE_DETAIL = "cookie_detail"
    }

    private lateinit var binding: CookieDetailBinding
    /**
     * Each fragment instance gets a view model built around its own new repository.
     */
    private val viewModelFactory = ViewModelFactory { CookieViewModel(CookieRepository()) }
    private val viewModel by viewModels<CookieViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CookieDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no COOKIE_DETAIL argument nothing is posted; the post runs again every time the
        // view is recreated.
        arguments?.getParcelable<Cookie>(COOKIE_DETAIL)?.let { cookie ->
            viewModel.postCookie(cookie)
        }

        viewModel.cookie.observe(viewLifecycleOwner) { cookie ->
            val cookieActivity = activity as? CookieActivity
            cookieActivity?.supportActionBar?.title = cookie.name
            binding.cookie = cookie
        }
    }
}
