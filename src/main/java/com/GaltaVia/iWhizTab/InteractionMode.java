package com.GaltaVia.iWhizTab;

/**
 * Interaction Modes
 */
enum InteractionMode
{
    /**
     * Default interaction mode for viewing drawings
     */
    DEFAULT,

    /**
     * Selection mode (single point pick)
     */
    SELECT,

    /**
     * Selection mode (rectangle select)
     */
    SELECT_RECT, 

    /**
     * Selection mode (rubber band selection) 
     */
    SELECT_WINDOW,

    /**
     * Grip mode
     */
    GRIP
      
        
};
