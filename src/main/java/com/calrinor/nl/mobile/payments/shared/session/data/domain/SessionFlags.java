/*
 * An immutable set of one nullable session id and seven boolean flags, assembled through the
 * nested Builder and passed between Android components as a Parcelable. The Builder collects
 * values and build hands itself to the public constructor, which copies them into final fields.
 * The Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public class SessionFlags implements Parcelable {

	/**
	 * May be null; it is stored as a Long and parcelled with the nullable read and write helpers,
	 * so null survives the round trip.
	 */
	private final Long sessionId;
	private final boolean enabled;
	private final boolean locked;
	private final boolean approved;
	private final boolean hidden;
	private final boolean confirmed;
	private final boolean pending;
	private final boolean archived;

	/**
	 * Copies the builder's current values, so changing the builder afterwards does not affect an
	 * instance already built.
	 */
	public SessionFlags(SessionFlags.Builder builder) {
		this.sessionId = builder.sessionId;
		this.enabled = builder.enabled;
		this.locked = builder.locked;
		this.approved = builder.approved;
		this.hidden = builder.hidden;
		this.confirmed = builder.confirmed;
		this.pending = builder.pending;
		this.archived = builder.archived;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isApproved() {
		return approved;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public boolean isArchived() {
		return archived;
	}

	public boolean isPending() {
		return pending;
	}

	/**
	 * Must read in the same order writeToParcel writes: the nullable id first, then enabled,
	 * locked, approved, hidden, confirmed, pending and archived.
	 */
	private SessionFlags(Parcel parcel) {
		sessionId = ParcelUtils.readNullableLong(parcel);
		enabled = ParcelUtils.readBoolean(parcel);
		locked = ParcelUtils.readBoolean(parcel);
		approved = ParcelUtils.readBoolean(parcel);
		hidden = ParcelUtils.readBoolean(parcel);
		confirmed = ParcelUtils.readBoolean(parcel);
		pending = ParcelUtils.readBoolean(parcel);
		archived = ParcelUtils.readBoolean(parcel);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		ParcelUtils.writeNullableLong(out, sessionId);
		ParcelUtils.writeBoolean(out, enabled);
		ParcelUtils.writeBoolean(out, locked);
		ParcelUtils.writeBoolean(out, approved);
		ParcelUtils.writeBoolean(out, hidden);
		ParcelUtils.writeBoolean(out, confirmed);
		ParcelUtils.writeBoolean(out, pending);
		ParcelUtils.writeBoolean(out, archived);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SessionFlags> CREATOR = new Parcelable.Creator<SessionFlags>() {
		@Override
		public SessionFlags createFromParcel(Parcel source) {
			return new SessionFlags(source);
		}

		@Override
		public SessionFlags[] newArray(int size) {
			return new SessionFlags[size];
		}
	};

	/**
	 * Every flag starts false and each with method can only turn one on, so a flag not requested
	 * stays false; the same builder can be built again, each build capturing its state at that
	 * moment.
	 */
	public static class Builder {
		private Long sessionId;
		private boolean enabled;
		private boolean locked;
		private boolean approved;
		private boolean hidden;
		private boolean confirmed;
		private boolean pending;
		private boolean archived;

		/**
		 * Accepts null, which the built instance keeps and parcels as null.
		 */
		public SessionFlags.Builder withSessionId(Long value) {
			this.sessionId = value;
			return this;
		}

		public SessionFlags.Builder withEnabled() {
			this.enabled = true;
			return this;
		}

		public SessionFlags.Builder withLocked() {
			this.locked = true;
			return this;
		}

		public SessionFlags.Builder withHidden() {
			this.hidden = true;
			return this;
		}

		public SessionFlags.Builder withConfirmed() {
			this.confirmed = true;
			return this;
		}

		public SessionFlags.Builder withPending() {
			this.pending = true;
			return this;
		}

		public SessionFlags.Builder withApproved() {
			this.approved = true;
			return this;
		}

		public SessionFlags build() {
			return new SessionFlags(this);
		}
	}
}
