/*
 * A Developer subtype that adds nothing; it only passes the id on.
 */
package com.ixrevo.user;

public class ProjectManager extends Developer
{
    private static final long serialVersionUID = 1L;
    
    protected ProjectManager(String id)
    {
        super(id);
    }
}
