/*
 * A mutable holder for an account's name, number, currency, owner and status, all kept as plain
 * strings. It has no logic besides getters and setters.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

/**
 * Every field starts as null, and each setter stores its argument as given, including null or
 * empty strings, without any format check.
 */
public class AccountInfo
{
    private String name;
    private String number;
    private String currency;
    private String owner;
    private String status;

    public String getName()
    {
    	return name;
    }
    
    public void setName(String name) 
    {
		this.name = name;
	}
    
    public String getNumber()
    {
    	return number;
    }
    
    public void setNumber(String number) 
    {
		this.number = number;
	}
    
    public String getCurrency()
    {
    	return currency;
    }
    
    public void setCurrency(String currency) 
    {
		this.currency = currency;
	}
    
    public String getOwner()
    {
    	return owner;
    }
    
    public void setOwner(String owner) 
    {
		this.owner = owner;
	}
    
    public String getStatus()
    {
    	return status;
    }
    
    public void setStatus(String status) 
    {
		this.status = status;
	}

    
}
