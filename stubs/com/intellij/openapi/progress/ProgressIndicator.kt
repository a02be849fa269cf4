// Stand-in of the IDE platform.
package com.intellij.openapi.progress

interface ProgressIndicator
