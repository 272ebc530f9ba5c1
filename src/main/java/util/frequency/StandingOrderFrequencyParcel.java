/*
 * Wraps a PaymentDraft to supply standing-order frequency choices. getLabels gives the display
 * names, getCount gives the index of the draft's current frequency within those labels, and
 * resolve turns entered text into a recurrence. For variable standing orders the ONCE option is
 * removed from the labels, and the index is shifted to match. The draft is the only state, and it
 * travels through Android parcels via writeToParcel and CREATOR.
 */
package util.frequency;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrence;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderFrequencyOption;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderSingularFrequency;
import com.eldevex.framework.error.exception.ServerDataException;

import util.payment.response.StandingOrderFrequencyMapper;
import util.payment.response.StringToRecurrenceMapper;

public class StandingOrderFrequencyParcel implements StandingOrderFrequencyOption
{
	private PaymentDraft instruction;

	/**
	 * Creates the instance for the given payment instruction.
	 */
	public StandingOrderFrequencyParcel(final PaymentDraft instruction)
	{
		this.instruction = instruction;
	}

	/**
	 * Restores the instance from a parcel.
	 */
	public StandingOrderFrequencyParcel(final Parcel source)
	{
		// Must read exactly what writeToParcel wrote: one value, resolved with the class loader of
		// PaymentDraft.
		instruction = (PaymentDraft) source.readValue(PaymentDraft.class.getClassLoader());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getLabels(Resources resources)
	{
		// For variable standing orders, leave out the ONCE option.
		String[] names = StandingOrderSingularFrequency.names(resources);
		String[] frequencyNames = names;
		if (instruction.isVariableStandingOrder())
		{
			// Assumes names lines up one-to-one with StandingOrderSingularFrequency.values(), so
			// position i pairs a label with its enum constant. index only advances for kept
			// labels, which leaves no gap where ONCE was skipped.
			frequencyNames = new String[names.length - 1];
			int index = 0;
			for (int i = 0; i < StandingOrderSingularFrequency.values().length; i++)
			{
				if (StandingOrderSingularFrequency.values()[i] == StandingOrderSingularFrequency.ONCE)
				{
					continue;
				}

				frequencyNames[index] = names[i];
				index++;
			}
		}

		return frequencyNames;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount()
	{
		// Position of the draft's frequency in the list from getLabels; 0 when the mapper gives null
		// or throws.
		int selected = 0;

		StandingOrderFrequencyMapper mapper = new StandingOrderFrequencyMapper();
		StandingOrderSingularFrequency option;

		try
		{
			option = mapper.convert(instruction);

			if (option == null)
			{
				return 0;
			}

			selected = option.ordinal();
			// Once ONCE is dropped from the labels, every option after it moves one place left, so
			// the index is shifted to match; e.g. an option at ordinal 3 with ONCE before it gives
			// label index 2.
			if (instruction.isVariableStandingOrder() && StandingOrderSingularFrequency.ONCE.ordinal() < selected)
			{
				selected--;
			}
		}
		catch (ServerDataException e)
		{
			return selected;
		}

		return selected;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public StandingOrderRecurrence resolve(Resources resources, String numberText)
	{
		StringToRecurrenceMapper recurrenceMapper = new StringToRecurrenceMapper(resources);

		try
		{
			// A conversion failure yields null instead of an exception, so callers must handle a
			// null recurrence.
			return recurrenceMapper.convert(numberText);
		}
		catch (ServerDataException e)
		{
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(Parcel destination, int flags)
	{
		destination.writeValue(instruction);
	}

	public static final Parcelable.Creator<StandingOrderFrequencyParcel> CREATOR = new Parcelable.Creator<StandingOrderFrequencyParcel>()
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public StandingOrderFrequencyParcel createFromParcel(Parcel source)
		{
			return new StandingOrderFrequencyParcel(source);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public StandingOrderFrequencyParcel[] newArray(int size)
		{
			return new StandingOrderFrequencyParcel[size];
		}
	};
}
