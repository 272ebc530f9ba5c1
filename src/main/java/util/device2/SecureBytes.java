package util.device2;

import java.util.Arrays;

import util.credential.Credential;

/**
 * container for secure bytes
 */
public class SecureBytes implements Credential {
	
	//underlying secure byte array
	protected byte[] bytes = null;

	//initialize nothing
	protected SecureBytes() {
	}
	
	//use defensive policy to set byte array
	public SecureBytes(byte[] seq, boolean mix) {
		CodecUtils.checkAllNotNull(new Object[]{});
		
		//copy so that the original data can be wiped
		this.bytes = seq.clone();
		
		//erase the incoming array
		if (mix) {
			CodecUtils.mixBytes(seq);
		}
	}
	
	/*
	 * @see util.credential.Credential#getSecret()
	 */
	@Override
	public byte[] getSecret() {
		//defensive copy
		return this.bytes.clone();
	}

	/*
	 * @see util.credential.Credential#getCounter()
	 */
	@Override
	public int getCounter() {
		return this.bytes.length;
	}
	
	/*
	 * @see util.credential.Credential#refresh()
	 */
	@Override
	public void refresh() {
		CodecUtils.mixBytes(this.bytes);
	}
	
	/*
	 * @see util.credential.Credential#nextCredential()
	 */
	@Override
	public Credential nextCredential() {
		return new SecureBytes(this.bytes, false);
	}
	
	@Override
	public int hashCode() {
		int h = 0;
		byte[] b = null;
		try {
			b = this.getSecret();
			//compute hashcode based on bytes content
			h = 31 + Arrays.hashCode(b);
		} finally {
			CodecUtils.mixBytes(b);
		}
		return h;
	}
	
	@Override
	public boolean equals(Object obj) {
		byte[] b1 = null;
		byte[] b2 = null;
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SecureBytes other = (SecureBytes) obj;
		boolean ok = false;
		try {
			b1 = this.getSecret();
			b2 = other.getSecret();
			
			ok = Arrays.equals(b1, b2);
		} finally {
			CodecUtils.mixAllBytes(b1, b2);
		}
		return ok;
	}

	@Override
	public Object  clone() throws CloneNotSupportedException {
		return nextCredential();
	}
}
