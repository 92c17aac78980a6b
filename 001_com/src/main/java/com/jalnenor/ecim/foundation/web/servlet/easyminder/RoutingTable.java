package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An ordered list of rules in which the first match wins. Call initialize() after adding rules so
 * the longest prefixes are tried first.
 */
public class RoutingTable
{
    private ArrayList routingRules = new ArrayList();
    
    public RoutingTable()
    {
    }
    
    /** Add a routing rule from the given String.
     * 
     * @param rule The rule in a formal definition: 'oldURL => newURL'.
     * @throws RoutingException If the rule cannot be properly parsed.
     */
    public void addRule(String rule) throws RoutingException
    {
        try {
    	    String oldPrefix;
    	    String newPrefix;
    	    
    	    int index = rule.indexOf(" => ");
    	    if (index==-1)
    	    {
    	        index = rule.indexOf("=>");
    	        if (index==-1)
    	        {
    	            throw new RoutingException("Illegal rule format (' => ' missing) for rule '"+rule+"'.");
    	        }
    	        else
    	            throw new RoutingException("Illegal rule format (' => ' missing surrounding whitespaces) for rule '"+rule+"'.");
    	    }
    	        
            oldPrefix = rule.substring(0, index).trim();
            newPrefix = rule.substring(index+4).trim();
    	    addRule(new RoutingRule(oldPrefix, newPrefix));
        }
        catch (Exception e)
        {
            // The RoutingExceptions thrown above are wrapped as well, so the specific message is
            // kept in the cause.
            throw new RoutingException("Failed to add the rule '"+rule+"'.", e);
        }
    }
    
    
    /** Add a rule. Callers should usually call addRule(String) though.
     * 
     * @param rule
     */
    public void addRule(RoutingRule rule)
    {
        // No duplicate check; the order of addition decides ties until initialize() sorts.
        routingRules.add(rule);
    }
   
    
    /** Retrieve the rerouted target URL.
     * @param targetURL The original target URL.
     * @return Returns null, if no rule matches targetURL; the new target URL otherwise.
     */
    public String getReroutedTarget(String targetURL)
    {
        // Run through all the rules and find a match
        for (int i=0; i<routingRules.size(); i++)
        {
            RoutingRule rule = (RoutingRule)routingRules.get(i);
            String newTarget = rule.getReroutedTarget(targetURL);
            if (newTarget!=null)
                return newTarget;
        }
        return null;
    }

    
    /** Initialization of the routing table: sorts the rules so that
     * the longest old prefix is tried first.
     */
    public void initialize()
    {
        // Collections.sort is stable, so rules with prefixes of equal length keep their order of
        // addition.
        Collections.sort(
            	routingRules,
            	new Comparator(){
            	    public int compare(Object o1, Object o2) 
            	    {
            	        RoutingRule r1 = (RoutingRule)o1;
            	        RoutingRule r2 = (RoutingRule)o2;
            	        int l1 = r1.getOldPrefix().length();
            	        int l2 = r2.getOldPrefix().length();
            	        // Longer (more specific) prefixes first
            	        if (l1 > l2)
            	            return -1;
            	        if (l1 < l2)
            	            return 1;
            	        return 0;
            	    }
            	}
    	      );
    }
}
