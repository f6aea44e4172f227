*** Settings ***
Library    SeleniumLibrary

*** Keywords ***
Start Session
    [Arguments]    ${timeout}
    Set Selenium Timeout    ${timeout}

Open Shop
    [Arguments]    ${url}
    Go To    ${url}

Login
    [Arguments]    ${user}    ${pwd}
    Input Text    id:user    ${user}
    Input Password    id:pwd    ${pwd}

End Session
    Close All Browsers
