package v2;

import garlera.applications.allmakers.MainGarleRaClass;

/**
 * PlanMaker's engine class.
 */
public class PlanMakerMainClass extends MainGarleRaClass
{
}
