/*
 * Full-screen dialog that inflates DialogSampleBinding and puts a fixed error message on its
 * sampleInput field. createContentView sizes the window and stores the binding, and
 * contentViewCreated reads that binding, so it needs createContentView to have run first. close
 * dismisses the dialog, and createPresenter returns an empty anonymous ApiPresenter bound to this
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valvilio.room.R;
import com.valvilio.room.common.mvp.base.BaseViewModel;

public class SampleErrorDialog extends BaseDialog<ApiPresenter, BaseViewModel> implements CoreView2
{
	public DialogSampleBinding binding;

	public SampleErrorDialog(final Context context)
	{
		super(context, R.style.RoomTheme_Base_Dialog_Debug);
	}

	@Override
	public Class<BaseViewModel> getViewModelClass()
	{
		return BaseViewModel.class;
	}

	@Override
	public void contentViewCreated()
	{
		binding.sampleInput.setError("Sample error message");
	}

	@Override
	public View createContentView()
	{
		final Window window = getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Inflates with no parent and without attaching, so the caller attaches the returned root.
		binding = DialogSampleBinding.inflate(
				LayoutInflater.from(getContext()),
				null,
				false);
		return binding.getRoot();
	}

	@Override
	public void close()
	{
		dismiss();
	}

	@Override
	public ApiPresenter createPresenter()
	{
		return new ApiPresenter(this)
		{
		};
	}
}
